/*
 * Mutable holder for one season's values. Each setter stores its argument as given, with int
 * fields reading 0 and string fields null until set.
 */
package com.megatvplus.ipmegatvplusbox.model.callback;

/** One season of the series info answer. */
public class SeasonsDetailCallback {
    /**
     * airDate keeps the answer's raw text; nothing here parses it.
     */
    private String airDate;
    private int episodeCount;
    private int id;
    private String name;
    private String overview;
    private int seasonNumber;
    private String cover;
    /**
     * Independent of cover; setting one leaves the other untouched.
     */
    private String coverBig;

    public void setAirDate(String airDate) {
        this.airDate = airDate;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }
}
