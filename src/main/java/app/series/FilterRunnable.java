package app.series;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

public class FilterRunnable implements Runnable {
    public final SeriesCategoryAdapter adapter; public final String query; public final TextView textView;

    public FilterRunnable(SeriesCategoryAdapter adapter, String query, TextView textView) {
        this.adapter = adapter;
        this.query = query;
        this.textView = textView;
    }

    @Override
    public void run() {

        // Runs off the UI thread. queryLength is set first so it can be compared with the previous
        // query's length.
        adapter.queryLength = query.length();
        if (adapter.matchedItems != null) {
            adapter.matchedItems.clear();
        }
        if (TextUtils.isEmpty(query)) {
            adapter.matchedItems.addAll(adapter.allItems);
        } else {
            String filer;
            // Restarts from allItems when the last result was empty or the query got shorter, e.g.
            // "ab" after "abc". If currentItems is matchedItems from an earlier filter, the clear
            // above has already emptied it.
            if ((adapter.currentItems != null && adapter.currentItems.size() == 0) || adapter.previousQueryLength > adapter.queryLength) {
                adapter.currentItems = adapter.allItems;
            }

            if (adapter.currentItems != null) {
                for (int i = 0; i < adapter.currentItems.size(); i++) {
                    try {
                        SeriesCategory categorys =(SeriesCategory) adapter.currentItems.get(i);
                        filer = categorys.getName().toLowerCase();
                        // Case-insensitive substring match. NativeAd entries and null names land
                        // in the catch, so ads never appear in filtered results.
                        if (filer.contains(query.toLowerCase())) {
                            adapter.matchedItems.add(categorys);
                        }
                    } catch (Exception e) {
                        // skip entries that are not categories
                    }
                }
            }
        }
        ((Activity) adapter.context).runOnUiThread(new ApplyFilterRunnable(this));

    }
}
