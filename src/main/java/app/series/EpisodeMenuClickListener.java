/*
 * Handles taps on an episode row's popup menu, using the adapter, view holder, position and lists
 * captured when the listener was built. Outside play-only mode, the favourite item asks the
 * adapter to add a favourite, schedules a row rebind and refreshes the host activity's episodes.
 * The play item either removes a favourite or starts playback through the adapter's listener. The
 * options item opens EpisodeOptionsDialog with this listener, so the dialog reaches the same
 * adapter, episodes and position.
 */
package app.series;

import android.os.Handler;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.megatvplus.ipmegatvplusbox.model.callback.GetEpisdoeDetailsCallback;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;

public class EpisodeMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SeriesAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Index into episodes, fixed at construction and never checked against the list's current
     * size.
     */
    public final int position;
    public final ArrayList items;
    public final List<GetEpisdoeDetailsCallback> episodes;
    public final int type;

    public EpisodeMenuClickListener(SeriesAdapter adapter,
                             RecyclerView.ViewHolder holder,
                             int position,
                             ArrayList items,
                             List<GetEpisdoeDetailsCallback> episodes,
                             int type) {

        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.items = items;
        this.episodes = episodes;
        this.type = type;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int id = item.getItemId();
        // In play-only mode the favourite item skips this block, matches none of the later
        // branches and returns false.
        if (id == ResourceIds.menu_favourite &&
                !AppConstants.playOnlyMode) {

            adapter.addDbFavourite(
                    holder,
                    position,
                    items,
                    episodes,
                    type);

            // The rows are rebound 300 ms later, while refreshEpisodes below runs immediately.
            new Handler().postDelayed(
                    new ReloadAfterFavoriteRunnable(this),
                    300);

            // The activity refresh is skipped when the adapter's context is of any other kind.
            if (adapter.context instanceof SeriesAllDataSingleActivity) {
                ((SeriesAllDataSingleActivity) adapter.context).refreshEpisodes();
            }
            // Returning true consumes the click; the play and options paths return false.
            return true;
        }
        // With play-only mode off, play only calls removeDbFavourite and returns without starting
        // playback. Playback starts only in play-only mode.
        if (id == ResourceIds.menu_play ) {
            if(!AppConstants.playOnlyMode) {
                adapter.removeDbFavourite(holder, position, items, episodes, type);

                // Uses the same 300 ms rebind delay as the favourite path, through
                // ReloadAfterRemoveRunnable.
                new Handler().postDelayed(new ReloadAfterRemoveRunnable(this), 300);

                if (adapter.context instanceof SeriesAllDataSingleActivity) {
                    ((SeriesAllDataSingleActivity) adapter.context).refreshEpisodes();
                }
                return false;
            }

            // "m3u" is compared case-sensitively but "onestream_api" is not. The m3u branch plays
            // the episode's links tagged "m3u", and both other branches pass the series id and
            // category id.
            if (SharepreferenceDBHandler.getCurrentAPPType(adapter.context).equals("m3u")) {
                adapter.listener.play(adapter.context, episodes.get(position).getLinks(),"m3u");
            } else if (SharepreferenceDBHandler.getCurrentAPPType(adapter.context).equalsIgnoreCase("onestream_api")) {
                adapter.listener.play(adapter.context, episodes.get(position).getSeriesId(), episodes.get(position).getCategoryId());
            } else {
                adapter.listener.play(adapter.context, episodes.get(position).getSeriesId(), episodes.get(position).getCategoryId());
            }
        }

        if (id == ResourceIds.menu_options) {
            // The context is cast without a check, so this item needs the host to be a
            // SeriesAllDataSingleActivity.
            EpisodeOptionsDialog dialog = new EpisodeOptionsDialog(
                    this,
                    (SeriesAllDataSingleActivity)
                            adapter.context);
            dialog.show();
        }

        return false;
    }
}
