package app.series;

/**
 * Posted 300 ms after the play item's update when play-only mode is off. It rebinds the
 * adapter's rows.
 */
public class ReloadAfterDownloadRunnable implements Runnable {
    public final EpisodeMenuClickListener menuListener;

    public ReloadAfterDownloadRunnable(EpisodeMenuClickListener l) {
        this.menuListener = l;
    }

    @Override
    public void run() {
        menuListener.adapter.notifyDataSetChanged();
    }
}
