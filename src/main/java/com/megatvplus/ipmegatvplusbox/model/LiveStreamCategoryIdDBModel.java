/*
 * Mutable bean for a category row: a string id, a display name and an item counter.
 * VodAllCategoriesSingleton keeps a list of these for the VOD screen.
 */
package com.megatvplus.ipmegatvplusbox.model;

/** A row of the categories table. */
public class LiveStreamCategoryIdDBModel {
    private String liveStreamCategoryID;
    private String liveStreamCategoryName;
    /**
     * Defaults to 0 until set. The setter stores any int, including negatives.
     */
    private int liveStreamCounter;

    public String getLiveStreamCategoryID() {
        return liveStreamCategoryID;
    }

    public void setLiveStreamCategoryID(String liveStreamCategoryID) {
        this.liveStreamCategoryID = liveStreamCategoryID;
    }

    public String getLiveStreamCategoryName() {
        return liveStreamCategoryName;
    }

    public void setLiveStreamCategoryName(String liveStreamCategoryName) {
        this.liveStreamCategoryName = liveStreamCategoryName;
    }

    public int getLiveStreamCounter() {
        return liveStreamCounter;
    }

    public void setLiveStreamCounter(int liveStreamCounter) {
        this.liveStreamCounter = liveStreamCounter;
    }
}
