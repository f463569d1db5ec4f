/*
 * Only declares StreamHolder, a bare ViewHolder used as a parameter type in
 * CategoryCallbacks.onLiveFavSet.
 */
package app.series;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Live stream list; its holder type is named by the stalker callbacks. */
public class LiveStreamAdapter {

    public static class StreamHolder extends RecyclerView.ViewHolder {
        public StreamHolder(View view) {
            super(view);
        }
    }
}
