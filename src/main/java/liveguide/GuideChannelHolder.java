/*
 * Wraps a guide row view with no fields or binding; it only lets favourite answers refer back to
 * the row.
 */
package liveguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A channel row of the TV guide; named by the stalker favourite callbacks. */
public class GuideChannelHolder extends RecyclerView.ViewHolder {
    public GuideChannelHolder(View view) {
        super(view);
    }
}
