package app.series;

/**
 * Posted 300 ms after a favourite toggle. It rebinds the adapter's rows.
 */
public class ReloadAfterFavoriteRunnable implements Runnable {
    public final EpisodeMenuClickListener menuListener;

    public ReloadAfterFavoriteRunnable(EpisodeMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        menuListener.adapter.notifyDataSetChanged();
    }
}
