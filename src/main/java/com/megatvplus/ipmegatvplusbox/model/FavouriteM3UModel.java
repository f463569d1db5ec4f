/*
 * Mutable bean for an m3u favourite, identified by URL plus user id rather than by a numeric
 * stream id.
 */
package com.megatvplus.ipmegatvplusbox.model;

/** A row of the m3u favourites table, keyed by URL and user. */
public class FavouriteM3UModel {
    private String url;
    /**
     * Defaults to 0 until set.
     */
    private int userID;
    private String name;
    /**
     * A string, like FavouriteDBModel's categoryID, so both kinds of favourite can be grouped by
     * the same category key.
     */
    private String categoryID;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}
