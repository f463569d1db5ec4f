/*
 * Process-wide holder of two episode lists, created eagerly and never replaced. The setters store
 * the caller's list by reference.
 */
package com.megatvplus.ipmegatvplusbox.model;

import java.util.List;

/** The episodes of the series being played: all of them, and the played season's. */
public class EpisodesUsingSinglton {
    private static final EpisodesUsingSinglton INSTANCE = new EpisodesUsingSinglton();

    /**
     * Null until setEpisodeList runs. The raw List type means callers cast the elements
     * themselves.
     */
    private List episodeList;
    /**
     * Set independently of episodeList, so the two can describe different series if only one is
     * updated.
     */
    private List currentSeasonEpisodeList;

    public static EpisodesUsingSinglton getInstance() {
        return INSTANCE;
    }

    public List getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List episodeList) {
        this.episodeList = episodeList;
    }

    public List getCurrentSeasonEpisodeList() {
        return currentSeasonEpisodeList;
    }

    public void setCurrentSeasonEpisodeList(List currentSeasonEpisodeList) {
        this.currentSeasonEpisodeList = currentSeasonEpisodeList;
    }
}
