/*
 * Reads and reorders the series_recent_watch table. Every read goes through getEpisodes, which
 * maps rows to GetEpisdoeDetailsCallback objects newest first. markWatched only updates the
 * last_watched time of an existing row, which moves that episode to the front of later reads.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.megatvplus.ipmegatvplusbox.model.callback.GetEpisdoeDetailsCallback;

import java.util.ArrayList;

/** Recently watched episodes, the continue-watching rows, latest first. */
public class SeriesRecentWatchDatabase extends AppDatabase {

    public SeriesRecentWatchDatabase(Context context) {
        super(context);
    }

    /**
     * Counts all rows, across every series.
     */
    public int getSeriesRecentwatchmCount() {
        return count("SELECT COUNT(*) FROM series_recent_watch");
    }

    public ArrayList<GetEpisdoeDetailsCallback> getAllSeriesRecentWatch() {
        // 1 = 1 is a WHERE clause that matches every row, so the shared reader needs no special
        // case.
        return getEpisodes("1 = 1");
    }

    /** The latest watched episode of a series, or null. */
    public GetEpisdoeDetailsCallback getLastEpisode(String seriesId) {
        // Relies on the newest-first order of getEpisodes, so index 0 is the latest watched
        // episode.
        ArrayList<GetEpisdoeDetailsCallback> episodes = getEpisodes("series_id = ?", seriesId);
        return episodes.isEmpty() ? null : episodes.get(0);
    }

    /** Records the episode as watched now, so it comes first. */
    public void markWatched(GetEpisdoeDetailsCallback episode) {
        ContentValues values = new ContentValues();
        values.put("last_watched", System.currentTimeMillis());
        // Matches by episode id and series id and only updates; if there is no matching row,
        // nothing changes.
        getWritableDatabase().update("series_recent_watch", values, "id = ? AND series_id = ?", new String[]{episode.getId(), episode.getSeriesId()});
    }

    private ArrayList<GetEpisdoeDetailsCallback> getEpisodes(String where, String... args) {
        ArrayList<GetEpisdoeDetailsCallback> list = new ArrayList<>();
        // Ties in last_watched put the later-inserted row first. For example, two rows both
        // watched at 1000 list the one with the higher rowid first. where must use ? for the
        // values in args.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, series_id, series_name, series_num, category_id, season_num, episode_num, title,"
                + " container_extension, elapsed_time, duration_sec, main_series_img, movie_image, links FROM series_recent_watch WHERE "
                + where + " ORDER BY last_watched DESC, rowid DESC", args)) {
            while (c.moveToNext()) {
                GetEpisdoeDetailsCallback episode = new GetEpisdoeDetailsCallback();
                episode.setId(c.getString(0));
                episode.setSeriesId(c.getString(1));
                episode.setSeriesName(c.getString(2));
                episode.setSeriesNum(c.getString(3));
                episode.setCategoryId(c.getString(4));
                episode.setSeasonNumber(c.getInt(5));
                episode.setEpisodeNum(c.getInt(6));
                episode.setTitle(c.getString(7));
                episode.setContainerExtension(c.getString(8));
                episode.setElapsed_time(c.getString(9));
                episode.setDurationSec(c.getString(10));
                episode.setMainSeriesImg(c.getString(11));
                episode.setMovieImage(c.getString(12));
                episode.setLinks(c.getString(13));
                list.add(episode);
            }
        }
        return list;
    }
}
