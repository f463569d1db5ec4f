/*
 * Holds the listener that posted it and reads the listener's adapter field only when it runs, so
 * it uses whatever adapter is set at that moment.
 */
package app.series;

/**
 * Posted 300 ms after the play item removed the favourite, when play-only mode is off. It
 * rebinds the adapter's rows.
 */
public class ReloadAfterRemoveRunnable implements Runnable {
    public final EpisodeMenuClickListener menuListener;

    public ReloadAfterRemoveRunnable(EpisodeMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        // Rebinds every row, because no position for the removed item is kept here.
        menuListener.adapter.notifyDataSetChanged();
    }
}
