/*
 * Applies a finished background filter on the UI thread. It swaps the adapter's shown list for the
 * result, shows the empty-state text when nothing matched, and redraws the list.
 */
package app.series;

import android.text.TextUtils;
import android.view.View;

import app.resources.ResourceIds2;

public class ApplyFilterRunnable implements Runnable {
    public final FilterRunnable filterRunnable;

    public ApplyFilterRunnable(FilterRunnable filterRunnable) {
        this.filterRunnable = filterRunnable;
    }

    @Override
    public void run() {

        // An empty query shows allItems again and leaves the adapter's matchedItems untouched, so
        // it keeps the last non-empty result.
        if (TextUtils.isEmpty(filterRunnable.query)) {
            filterRunnable.adapter.currentItems = filterRunnable.adapter.allItems;
        } else {
            filterRunnable.adapter.matchedItems = filterRunnable.matchedItems;
            filterRunnable.adapter.currentItems = filterRunnable.matchedItems;
        }

        if (filterRunnable.adapter.currentItems != null && filterRunnable.adapter.currentItems.size() == 0) {
            filterRunnable.textView.setVisibility(View.VISIBLE);
            filterRunnable.textView.setText(filterRunnable.adapter.context.getResources().getString(ResourceIds2.noCategoryFound));
        }

        // Recorded so the next filter can tell whether the query extends this one.
        filterRunnable.adapter.previousQuery = filterRunnable.query;
        filterRunnable.adapter.notifyDataSetChanged();
    }
}
