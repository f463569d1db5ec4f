package app.series;

import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;

/**
 * Posted from the play button. It refreshes episodes only when the adapter's context is a
 * SeriesAllDataSingleActivity.
 */
public class RefreshSeriesRunnable implements Runnable {

    public final EpisodeOptionsDialog dialog;

    public RefreshSeriesRunnable(EpisodeOptionsDialog d) {
        this.dialog = d;
    }

    @Override
    public void run() {
        if (SeriesAdapter.getContext(dialog.menuListener.adapter) instanceof SeriesAllDataSingleActivity) {
            ((SeriesAllDataSingleActivity) SeriesAdapter.getContext(dialog.menuListener.adapter)).refreshEpisodes();
        }
    }
}
