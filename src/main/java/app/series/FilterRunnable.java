package app.series;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FilterRunnable implements Runnable {
    public final SeriesCategoryAdapter adapter; public final String query; public final TextView textView;
    // Filled by this run alone, so neither the shown list nor another run's list changes off the UI thread.
    public final List matchedItems = new ArrayList();

    public FilterRunnable(SeriesCategoryAdapter adapter, String query, TextView textView) {
        this.adapter = adapter;
        this.query = query;
        this.textView = textView;
    }

    @Override
    public void run() {

        // Runs off the UI thread. queryLength is set first, and the rows' auto focus reads it.
        adapter.queryLength = query.length();
        if (TextUtils.isEmpty(query)) {
            matchedItems.addAll(adapter.allItems);
        } else {
            // Narrows the shown list when the query extends the last one, e.g. "abc" after "ab".
            // Restarts from allItems when the last result was empty or for any other query, e.g.
            // "ab" after "abc" or "xy" after "ab".
            List searched = adapter.currentItems;
            if ((searched != null && searched.size() == 0) || !query.startsWith(adapter.previousQuery)) {
                searched = adapter.allItems;
            }

            if (searched != null) {
                for (int i = 0; i < searched.size(); i++) {
                    try {
                        SeriesCategory category = (SeriesCategory) searched.get(i);
                        String name = category.getName().toLowerCase();
                        // Case-insensitive substring match. NativeAd entries and null names land
                        // in the catch, so ads never appear in filtered results.
                        if (name.contains(query.toLowerCase())) {
                            matchedItems.add(category);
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
