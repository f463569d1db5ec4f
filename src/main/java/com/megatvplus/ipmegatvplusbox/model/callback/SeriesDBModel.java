/*
 * Mutable holder for one series; SeriesAllCategoriesSingleton keeps lists of these for the series
 * screen and its favourites. Each setter stores its argument as given, with no validation or
 * parsing. Fields read null until set, except seriesID, which starts at -1, and fav, which starts
 * at 0.
 */
package com.megatvplus.ipmegatvplusbox.model.callback;

/** A series row of the streams table. */
public class SeriesDBModel {
    private String num;
    private String name;
    private String streamType;
    /**
     * Stays -1 until setseriesID runs, which sets a row that never had a numeric id apart from id
     * 0. Callers should test for -1 before using it as a key.
     */
    private int seriesID = -1;
    /**
     * A string id held alongside the int seriesID. The two setters are independent, so either can
     * be set without the other.
     */
    private String oneStreamseriesID;
    private String cover;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    /**
     * releaseDate, last_modified and rating are all kept as text. Sorting them as strings is
     * lexical, so "10" comes before "9".
     */
    private String releaseDate;
    private String last_modified;
    private String rating;
    private String categoryId;
    private String youTubeTrailer;
    private String backdrop;
    /**
     * All season data is one string; nothing here splits or parses it.
     */
    private String seasons;
    private String loginType;
    private String url;
    /**
     * url and cmd are separate text fields; neither is derived from the other.
     */
    private String cmd;
    /**
     * Stays 0 unless setFav is called; the setter accepts any int.
     */
    private int fav;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    /**
     * The getters and setters keep the lowercase spellings shown (getseriesID, getcover, setplot),
     * so search for these exact names when renaming.
     */
    public int getseriesID() {
        return seriesID;
    }

    public void setseriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public String getOneStreamseriesID() {
        return oneStreamseriesID;
    }

    public void setOneStreamseriesID(String oneStreamseriesID) {
        this.oneStreamseriesID = oneStreamseriesID;
    }

    public String getcover() {
        return cover;
    }

    public void setcover(String cover) {
        this.cover = cover;
    }

    public String getplot() {
        return plot;
    }

    public void setplot(String plot) {
        this.plot = plot;
    }

    public String getcast() {
        return cast;
    }

    public void setcast(String cast) {
        this.cast = cast;
    }

    public String getdirector() {
        return director;
    }

    public void setdirector(String director) {
        this.director = director;
    }

    public String getgenre() {
        return genre;
    }

    public void setgenre(String genre) {
        this.genre = genre;
    }

    public String getreleaseDate() {
        return releaseDate;
    }

    public void setreleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getlast_modified() {
        return last_modified;
    }

    public void setlast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getrating() {
        return rating;
    }

    public void setrating(String rating) {
        this.rating = rating;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getYouTubeTrailer() {
        return youTubeTrailer;
    }

    public void setYouTubeTrailer(String youTubeTrailer) {
        this.youTubeTrailer = youTubeTrailer;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public String getSeasons() {
        return seasons;
    }

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
