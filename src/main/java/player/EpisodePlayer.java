/*
 * Resumes a series: it looks up the last watched episode in the series recent-watch database,
 * stamps it watched again, and starts the built-in player on it. The database helper is created
 * once in the constructor and reused by every call on the instance.
 */
package player;

import android.content.Context;

import com.megatvplus.ipmegatvplusbox.model.callback.GetEpisdoeDetailsCallback;
import com.megatvplus.ipmegatvplusbox.model.database.SeriesRecentWatchDatabase;

import common.Utils;

/** Plays a series from where the user left it: its latest continue-watching episode. */
public class EpisodePlayer {
    private final SeriesRecentWatchDatabase recentWatch;

    public EpisodePlayer(Context context) {
        recentWatch = new SeriesRecentWatchDatabase(context);
    }

    /**
     * Plays the series' latest watched episode in the built-in player and records it as watched
     * now, so it comes first in continue watching. A series without one plays nothing.
     */
    public void updateSeries(Context context, String seriesId) {
        // Null when the series has no recent-watch row; nothing is then marked or played.
        GetEpisdoeDetailsCallback episode = recentWatch.getLastEpisode(seriesId);
        if (episode == null) {
            return;
        }
        // Marked before the player starts, so the stamp is already written when startActivity
        // runs.
        recentWatch.markWatched(episode);
        // The episode id is also used as the stream id, and a non-numeric id parses to 0. The
        // episode's links go in as the direct url, so the panel URL is built only when they are
        // null or empty.
        Utils.playWithPlayer(context, "", Utils.parseIntSafely(episode.getId()), "series", episode.getContainerExtension(), "0",
                episode.getTitle(), null, episode.getLinks(), episode.getId(), "");
    }
}
