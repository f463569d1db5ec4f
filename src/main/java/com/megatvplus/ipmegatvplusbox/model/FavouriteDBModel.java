/*
 * Mutable bean for one favourite row. The stream is named either by the int streamID or by the
 * string streamIDOneStream, and userID ties the row to a user.
 */
package com.megatvplus.ipmegatvplusbox.model;

/** A row of the favourites table. */
public class FavouriteDBModel {
    private String categoryID;
    /**
     * Defaults to 0 when unset, so 0 cannot be told apart from a missing id.
     */
    private int streamID;
    /**
     * Held alongside streamID; neither setter touches the other field.
     */
    private String streamIDOneStream;
    private String name;
    /**
     * num is text and is stored unparsed.
     */
    private String num;
    private int userID;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public int getStreamID() {
        return streamID;
    }

    public void setStreamID(int streamID) {
        this.streamID = streamID;
    }

    public String getStreamIDOneStream() {
        return streamIDOneStream;
    }

    public void setStreamIDOneStream(String streamIDOneStream) {
        this.streamIDOneStream = streamIDOneStream;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
