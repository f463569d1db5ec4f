/*
 * Holds only its row view, with no fields or binding of its own, so favourite callbacks can name
 * the row.
 */
package livechannels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A live channel row; named by the stalker favourite callbacks. */
public class LiveChannelHolder extends RecyclerView.ViewHolder {
    public LiveChannelHolder(View view) {
        super(view);
    }
}
