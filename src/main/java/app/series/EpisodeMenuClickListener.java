package app.series;

import android.os.Handler;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.megatvplus.ipmegatvplusbox.model.callback.GetEpisdoeDetailsCallback;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;

import java.util.ArrayList;
import java.util.List;

import popup.PopupMenuHelper;
import app.config.AppConstants;

/**
 * Handles the popup menu of one episode row. The position and lists are fixed when the listener is
 * built, so it always acts on that row.
 */
public class EpisodeMenuClickListener implements PopupMenuHelper.MenuItemClickListener {
    public final SeriesAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final ArrayList items;
    public final List<GetEpisdoeDetailsCallback> episodes;
    public final int extra;

    public EpisodeMenuClickListener(SeriesAdapter adapter,
                             RecyclerView.ViewHolder holder,
                             int position,
                             ArrayList items,
                             List<GetEpisdoeDetailsCallback> episodes,
                             int extra) {

        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.items = items;
        this.episodes = episodes;
        this.extra = extra;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int id = item.getItemId();
        // In play-only mode the favourite item does nothing and the method returns false.
        if (id == ResourceIds.menu_favourite &&
                !AppConstants.playOnlyMode) {

            SeriesAdapter.toggleFavourite(
                    adapter,
                    holder,
                    position,
                    items,
                    episodes,
                    extra);

            // The rows are rebound 300 ms later, while refreshEpisodes below runs immediately.
            new Handler().postDelayed(
                    new ReloadAfterFavoriteRunnable(this),
                    300);

            if (SeriesAdapter.getContext(adapter) instanceof SeriesAllDataSingleActivity) {
                ((SeriesAllDataSingleActivity) SeriesAdapter.getContext(adapter)).refreshEpisodes();
            }
            return true;
        }
        // With play-only mode off, play only calls updateFavourite and returns without starting
        // playback. Playback starts only in play-only mode.
        if (id == ResourceIds.menu_play ) {
            if(!AppConstants.playOnlyMode) {
                SeriesAdapter.updateFavourite(adapter, holder, position, items, episodes, extra);

                new Handler().postDelayed(new ReloadAfterDownloadRunnable(this), 300);

                if (SeriesAdapter.getContext(adapter) instanceof SeriesAllDataSingleActivity) {
                    ((SeriesAllDataSingleActivity) SeriesAdapter.getContext(adapter)).refreshEpisodes();
                }
                return false;
            }

            // m3u sources play from the episode's links. onestream_api and all other types play by
            // series id and category id.
            if (SharepreferenceDBHandler.getCurrentAPPType(SeriesAdapter.getContext(adapter)).equals("m3u")) {
                SeriesAdapter.getListener(adapter).play(SeriesAdapter.getContext(adapter), episodes.get(position).getLinks(),"m3u");
            } else if (SharepreferenceDBHandler.getCurrentAPPType(SeriesAdapter.getContext(adapter)).equalsIgnoreCase("onestream_api")) {
                SeriesAdapter.getListener(adapter).play(SeriesAdapter.getContext(adapter), episodes.get(position).getSeriesId(), episodes.get(position).getCategoryId());
            } else {
                SeriesAdapter.getListener(adapter).play(SeriesAdapter.getContext(adapter), episodes.get(position).getSeriesId(), episodes.get(position).getCategoryId());
            }
        }

        if (id == ResourceIds.menu_options) {
            // The cast throws if the adapter's context is not a SeriesAllDataSingleActivity.
            EpisodeOptionsDialog cdd = new EpisodeOptionsDialog(
                    this,
                    (SeriesAllDataSingleActivity)
                            SeriesAdapter.getContext(adapter));
            cdd.show();
        }

        // Only a handled favourite toggle returns true.
        return false;
    }
}
