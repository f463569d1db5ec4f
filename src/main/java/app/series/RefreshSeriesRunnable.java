/*
 * Runs after the options dialog's play action and asks the host activity to reload its episodes,
 * doing nothing when the adapter's context is another kind.
 */
package app.series;

import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;

public class RefreshSeriesRunnable implements Runnable {

    public final EpisodeOptionsDialog dialog;

    public RefreshSeriesRunnable(EpisodeOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.menuListener.adapter.context instanceof SeriesAllDataSingleActivity) {
            ((SeriesAllDataSingleActivity) dialog.menuListener.adapter.context).refreshEpisodes();
        }
    }
}
