package app.series;

/**
 * Posted 300 ms after a favourite toggle. It calls the adapter's F().
 */
public class ReloadAfterFavoriteRunnable implements Runnable {
    public final EpisodeMenuClickListener menuListener;

    public ReloadAfterFavoriteRunnable(EpisodeMenuClickListener l) {
        this.menuListener = l;
    }

    @Override
    public void run() {
        menuListener.adapter.F();
    }
}
