/*
 * Only declares ChannelHolder, a bare ViewHolder around a row view, used as a parameter type in
 * CategoryCallbacks.
 */
package app.series;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Live channel list; its holder type is named by the stalker callbacks. */
public class ChannelAdapter {

    public static class ChannelHolder extends RecyclerView.ViewHolder {
        public ChannelHolder(View view) {
            super(view);
        }
    }
}
