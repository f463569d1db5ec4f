/*
 * Counts recently watched movies by delegating to LiveStreamDBHandler.getRecentwatchCount with
 * type "movie". getVodRecentwatchmCount supplies the logged-in user id, which is -1 when nobody is
 * stored.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

import android.content.Context;

/** Recently watched movies. */
public class RecentWatchDBHandler extends AppDatabase {

    public RecentWatchDBHandler(Context context) {
        super(context);
    }

    /** The current user's recently watched movies. */
    public int getVodRecentwatchmCount() {
        return getLiveStreamsCount(SharepreferenceDBHandler.getUserID(context));
    }

    /** The user's recently watched movies. */
    public int getLiveStreamsCount(int userId) {
        return new LiveStreamDBHandler(context).getRecentwatchCount(userId, "movie");
    }
}
