/*
 * Query layer over the streams, categories, m3u_favourites, recent_watch, epg_sources and
 * import_status tables, all reached through the shared AppDatabase helper. Counting methods go
 * through count, and list methods go through private readers (getCategories, getSeries) that map
 * each cursor row to a model by column index. The public finders only build the WHERE text and its
 * bind values. Several methods read the login type or user id from SharepreferenceDBHandler on
 * every call, so a change of login is picked up without recreating the handler.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.megatvplus.ipmegatvplusbox.model.FavouriteM3UModel;
import com.megatvplus.ipmegatvplusbox.model.LiveStreamCategoryIdDBModel;
import com.megatvplus.ipmegatvplusbox.model.callback.SeriesDBModel;

import java.util.ArrayList;

/** Streams, categories, m3u favourites, EPG sources and import status. */
public class LiveStreamDBHandler extends AppDatabase {

    public LiveStreamDBHandler(Context context) {
        super(context);
    }

    /**
     * m3u favourites are matched by stream URL and user id only; an empty result means the stream
     * is not a favourite.
     */
    public ArrayList<FavouriteM3UModel> checkFavourite(String url, int userId) {
        ArrayList<FavouriteM3UModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT url, name, category_id, user_id FROM m3u_favourites WHERE url = ? AND user_id = ?",
                new String[]{url, String.valueOf(userId)})) {
            while (c.moveToNext()) {
                FavouriteM3UModel model = new FavouriteM3UModel();
                model.setUrl(c.getString(0));
                model.setName(c.getString(1));
                model.setCategoryID(c.getString(2));
                model.setUserID(c.getInt(3));
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Inserts without checking for an existing row, so calling it twice for one URL stores two
     * rows, and checkFavourite then returns both.
     */
    public void addToFavourite(FavouriteM3UModel model) {
        ContentValues values = new ContentValues();
        values.put("url", model.getUrl());
        values.put("name", model.getName());
        values.put("category_id", model.getCategoryID());
        values.put("user_id", model.getUserID());
        getWritableDatabase().insert("m3u_favourites", null, values);
    }

    /**
     * Removes every row for the URL and user, duplicates included.
     */
    public void deleteFavourite(String url, int userId) {
        getWritableDatabase().delete("m3u_favourites", "url = ? AND user_id = ?", new String[]{url, String.valueOf(userId)});
    }

    /** The current user's m3u favourites among the streams of the type ("movie" or "series"). */
    public int getFavouriteCountM3U(String type) {
        // Counts only favourites whose URL still appears among streams of the type, so a favourite
        // of a removed stream is left out. With no user stored, the id is -1, and only rows saved
        // with user -1 match.
        return count("SELECT COUNT(*) FROM m3u_favourites WHERE user_id = ? AND url IN (SELECT url FROM streams WHERE stream_type = ?)",
                String.valueOf(SharepreferenceDBHandler.getUserID(context)), type);
    }

    public int getStreamsCount(String type) {
        return count("SELECT COUNT(*) FROM streams WHERE stream_type = ?", type);
    }

    /** Streams of the type filed under the category. */
    public int getSubCatMovieCount(String categoryId, String type) {
        return count("SELECT COUNT(*) FROM streams WHERE category_id = ? AND stream_type = ?", categoryId, type);
    }

    /** Streams of the type filed under the uncategorised id ("-3"). */
    public int getUncatCount(String categoryId, String type) {
        // Runs the same query as getSubCatMovieCount; the uncategorised id is not filled in here,
        // so the caller passes it.
        return getSubCatMovieCount(categoryId, type);
    }

    public int getSeriesCount(String categoryId) {
        return getSubCatMovieCount(categoryId, "series");
    }

    public int getAllSeriesStreamCount() {
        return getStreamsCount("series");
    }

    /**
     * Counts by the stream_type stored in recent_watch itself, without joining streams.
     */
    public int getRecentwatchCount(int userId, String type) {
        return count("SELECT COUNT(*) FROM recent_watch WHERE user_id = ? AND stream_type = ?", String.valueOf(userId), type);
    }

    /** Top-level movie categories. */
    public ArrayList<LiveStreamCategoryIdDBModel> getMovieCategories() {
        // Top level means parent_id '0'. There is no ORDER BY, so rows come back in whatever order
        // SQLite returns them.
        return getCategories("SELECT category_id, category_name, counter FROM categories WHERE type = 'movie' AND parent_id = '0'");
    }

    /** The movie sub-categories of a category. */
    public ArrayList<LiveStreamCategoryIdDBModel> getAllMovieCategoriesHavingParentIdNotZero(String parentId) {
        // The parent_id != '0' test makes parentId "0" return nothing, so top-level categories are
        // never returned as their own sub-categories.
        return getCategories("SELECT category_id, category_name, counter FROM categories WHERE type = 'movie' AND parent_id = ? AND parent_id != '0'", parentId);
    }

    /**
     * Shared reader for category queries. Each SELECT must list category_id, category_name and
     * counter in that order, because the columns are read by index.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> getCategories(String sql, String... args) {
        ArrayList<LiveStreamCategoryIdDBModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                LiveStreamCategoryIdDBModel model = new LiveStreamCategoryIdDBModel();
                model.setLiveStreamCategoryID(c.getString(0));
                model.setLiveStreamCategoryName(c.getString(1));
                model.setLiveStreamCounter(c.getInt(2));
                list.add(model);
            }
        }
        return list;
    }

    /** Names of the movies of a category, in name order. */
    public ArrayList<String> getMovieNames(String categoryId) {
        ArrayList<String> names = new ArrayList<>();
        // Uses SQLite's default binary collation, so upper-case names sort before lower-case ones.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT name FROM streams WHERE stream_type = 'movie' AND category_id = ? ORDER BY name", new String[]{categoryId})) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** The series of a category; "0" gives every series. */
    public ArrayList<SeriesDBModel> getSeriesByCategory(String categoryId) {
        // The id is bound twice: once to match category_id, and once to test for "0", which makes
        // the OR true for every row. For example, "7" gives only the series of category 7, while
        // "0" gives all series.
        return getSeries("stream_type = 'series' AND (category_id = ? OR ? = '0')", categoryId, categoryId);
    }

    /** The user's favourite series: m3u ones by URL, the others by series id. */
    public ArrayList<SeriesDBModel> getFavouriteSeries(int userId) {
        // m3u logins keep favourites by URL in m3u_favourites, so those are joined by URL instead
        // of through the favourites table.
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
            return getSeries("stream_type = 'series' AND url IN (SELECT url FROM m3u_favourites WHERE user_id = ?)", String.valueOf(userId));
        }
        String key = favouriteIdColumn();
        // The column name comes from favouriteIdColumn, which returns one of two fixed names. The
        // same column is used on both streams and favourites, so the ids compared are of the same
        // kind.
        return getSeries("stream_type = 'series' AND " + key + " IN (SELECT " + key + " FROM favourites WHERE type = 'series' AND user_id = ?)", String.valueOf(userId));
    }

    private ArrayList<SeriesDBModel> getSeries(String where, String... args) {
        ArrayList<SeriesDBModel> list = new ArrayList<>();
        // where is pasted into the SQL, so it must name streams columns and use ? for every value
        // in args. Ordering by rowid keeps insertion order.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT num, name, stream_type, stream_id, stream_id_onestream, cover, plot, series_cast,"
                + " director, genre, release_date, last_modified, rating, category_id, youtube_trailer, backdrop, seasons, login_type, url,"
                + " cmd, fav FROM streams WHERE " + where + " ORDER BY rowid", args)) {
            while (c.moveToNext()) {
                SeriesDBModel model = new SeriesDBModel();
                model.setNum(c.getString(0));
                model.setName(c.getString(1));
                model.setStreamType(c.getString(2));
                // A null stream_id is stored as -1 instead of relying on what getInt returns for a
                // null column.
                model.setseriesID(c.isNull(3) ? -1 : c.getInt(3));
                model.setOneStreamseriesID(c.getString(4));
                model.setcover(c.getString(5));
                model.setplot(c.getString(6));
                model.setcast(c.getString(7));
                model.setdirector(c.getString(8));
                model.setgenre(c.getString(9));
                model.setreleaseDate(c.getString(10));
                model.setlast_modified(c.getString(11));
                model.setrating(c.getString(12));
                model.setCategoryId(c.getString(13));
                model.setYouTubeTrailer(c.getString(14));
                model.setBackdrop(c.getString(15));
                model.setSeasons(c.getString(16));
                model.setLoginType(c.getString(17));
                model.setUrl(c.getString(18));
                model.setCmd(c.getString(19));
                // updateStalkerFavourite in the series screen later sets fav to 1 or 0.
                model.setFav(c.getInt(20));
                list.add(model);
            }
        }
        return list;
    }

    public ArrayList<EPGSourcesModel> getEPGSources() {
        ArrayList<EPGSourcesModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id_auto, name, source_type, epgurl, default_source FROM epg_sources ORDER BY id_auto", null)) {
            while (c.moveToNext()) {
                EPGSourcesModel model = new EPGSourcesModel();
                model.setIdAuto(c.getInt(0));
                model.setName(c.getString(1));
                model.setSource_type(c.getString(2));
                model.setEpgurl(c.getString(3));
                model.setDefault_source(c.getString(4));
                list.add(model);
            }
        }
        return list;
    }

    /** The import status of a source, or null when it has none. */
    public ImportStatusModel getdateDBStatus(String type, String sourceId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT status, time FROM import_status WHERE type = ? AND source_ref = ?", new String[]{type, sourceId})) {
            // Only the first row is read; if one type and source have several rows, the others are
            // ignored.
            if (!c.moveToFirst()) {
                return null;
            }
            ImportStatusModel model = new ImportStatusModel();
            model.setStatus(c.getString(0));
            model.setTime(c.getString(1));
            return model;
        }
    }
}
