package common;

import android.content.Context;

/** The series screen's favourites and playback, as the series adapter reaches them. */
public interface FavouriteHandler {
    /** Adds or removes the series: id is its URL for m3u, else its series id; type its stream type. */
    void toggleFavourite(Context context, String id, String type);

    /** Plays an episode: m3u by its link (second argument "m3u"), other types by series and category id. */
    void play(Context context, String first, String second);
}
