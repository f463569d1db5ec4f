/*
 * Stores and looks up favourites of the panel login types in the favourites table, with each row
 * keyed by type, user id and one id column. Every lookup and delete uses keyArgs together with
 * favouriteIdColumn, so the id that is bound always matches the column named in the WHERE clause.
 * Rows are inserted with both the numeric id and the OneStream id, so either column can match them
 * later.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.megatvplus.ipmegatvplusbox.model.FavouriteDBModel;

import java.util.ArrayList;

/**
 * Favourites of the panel types, per user and type ("vod" or "series"). A favourite is matched by
 * its OneStream id under onestream_api and by its numeric id otherwise.
 */
public class DatabaseHandler extends AppDatabase {

    public DatabaseHandler(Context context) {
        super(context);
    }

    /**
     * Builds the bind values in WHERE order: type, user id, then the numeric id as text when the
     * column is stream_id, or the OneStream id otherwise. For example, stream 42, "vod" and user 3
     * under api give {"vod", "3", "42"}.
     */
    private String[] keyArgs(int streamId, String type, int userId, String oneStreamId) {
        String id = favouriteIdColumn().equals("stream_id") ? String.valueOf(streamId) : String.valueOf(oneStreamId);
        return new String[]{type, String.valueOf(userId), id};
    }

    public ArrayList<FavouriteDBModel> checkFavourite(int streamId, String categoryId, String type, int userId, String oneStreamId) {
        ArrayList<FavouriteDBModel> list = new ArrayList<>();
        // Returns every matching row, so an empty list means the item is not a favourite, and
        // repeated inserts show up as several entries.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT stream_id, stream_id_onestream, category_id, name, num, user_id FROM favourites"
                + " WHERE type = ? AND user_id = ? AND " + favouriteIdColumn() + " = ?", keyArgs(streamId, type, userId, oneStreamId))) {
            while (c.moveToNext()) {
                FavouriteDBModel model = new FavouriteDBModel();
                model.setStreamID(c.getInt(0));
                model.setStreamIDOneStream(c.getString(1));
                model.setCategoryID(c.getString(2));
                model.setName(c.getString(3));
                model.setNum(c.getString(4));
                model.setUserID(c.getInt(5));
                list.add(model);
            }
        }
        return list;
    }

    public void addToFavourite(FavouriteDBModel model, String type) {
        ContentValues values = new ContentValues();
        values.put("stream_id", model.getStreamID());
        values.put("stream_id_onestream", model.getStreamIDOneStream());
        values.put("category_id", model.getCategoryID());
        values.put("name", model.getName());
        values.put("num", model.getNum());
        values.put("type", type);
        values.put("user_id", model.getUserID());
        getWritableDatabase().insert("favourites", null, values);
    }

    public void deleteFavourite(int streamId, String categoryId, String type, String name, int userId, String oneStreamId) {
        getWritableDatabase().delete("favourites", "type = ? AND user_id = ? AND " + favouriteIdColumn() + " = ?", keyArgs(streamId, type, userId, oneStreamId));
    }

    public int getFavouriteCount(String type, int userId) {
        // Counts by type and user only, whichever id column is in use.
        return count("SELECT COUNT(*) FROM favourites WHERE type = ? AND user_id = ?", type, String.valueOf(userId));
    }
}
