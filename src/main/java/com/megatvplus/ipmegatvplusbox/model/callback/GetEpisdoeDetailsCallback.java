/*
 * Mutable holder for one episode's fields; instances fill SeriesAllCategoriesSingleton's
 * continue-watching list. Setters store values as given with no parsing, so numeric-looking fields
 * such as durationSec and elapsed_time stay text. Int fields read 0 until set, and all other
 * fields read null.
 */
package com.megatvplus.ipmegatvplusbox.model.callback;

/** One episode: parsed from the series info answer or read from the series recent-watch table. */
public class GetEpisdoeDetailsCallback {
    /**
     * The episode's own id as text, distinct from seriesId, which names the parent series.
     */
    private String id;
    private int seasonNumber;
    private int episodeNumber;
    private String image;
    private String title;
    private String directSource;
    private String added;
    private String customSid;
    private String containerExtension;
    private String categoryId;
    private String movieImage;
    private String rating;
    private String duration;
    /**
     * Kept as text separately from duration; neither setter updates the other.
     */
    private String durationSec;
    private String desc;
    /**
     * A string, whereas SeriesDBModel.getseriesID() returns an int, so matching an episode to its
     * series needs a conversion, for example "42" against 42.
     */
    private String seriesId;
    /**
     * The series image, kept apart from this episode's movieImage and image.
     */
    private String mainSeriesImg;
    private String seriesNum;
    private String seriesName;
    /**
     * Stored as text; callers that turn it into a number must handle null and non-numeric values.
     */
    private String elapsed_time;
    private String links;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Boxes the int field, so it is never null and an unset season reads 0. Compare with equals or
     * unbox first, because == between two Integers above 127 compares references.
     */
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * Named setEpisodeNum while the getter is getEpisodeNumber; both use episodeNumber.
     */
    public void setEpisodeNum(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationSec() {
        return durationSec;
    }

    public void setDurationSec(String durationSec) {
        this.durationSec = durationSec;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getMainSeriesImg() {
        return mainSeriesImg;
    }

    public void setMainSeriesImg(String mainSeriesImg) {
        this.mainSeriesImg = mainSeriesImg;
    }

    public String getSeriesNum() {
        return seriesNum;
    }

    public void setSeriesNum(String seriesNum) {
        this.seriesNum = seriesNum;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getElapsed_time() {
        return elapsed_time;
    }

    public void setElapsed_time(String elapsed_time) {
        this.elapsed_time = elapsed_time;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }
}
