/*
 * Lists the movie sub-categories of one parent category and filters them as the user types.
 * onCreate reads the parent id from the intent and passes the categories the database returns for
 * it, together with the database itself, to CategoryAdapter2. Each search text change first hides
 * the no-result view, then lets the adapter filter and decide whether to show it. Building ends by
 * hiding the opening row's spinner; the second-level sub-category screen inherits all of this
 * unchanged.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.series.CategoryAdapter2;

import com.megatvplus.ipmegatvplusbox.R;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;

/** The sub-categories of the movie category it is opened with ("category_id", "category_name"). */
public class VodActivityNewFlowSubCategories extends Activity {
    /**
     * Kept in a field because the search listener uses it after onCreate returns.
     */
    public CategoryAdapter2 adapter;
    public TextView noResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_sub_categories);
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra("category_name"));
        noResults = findViewById(R.id.no_results);
        String categoryId = getIntent().getStringExtra("category_id");
        LiveStreamDBHandler liveStreamDb = new LiveStreamDBHandler(this);
        // A missing id becomes an empty string, as on the movie list screen.
        adapter = new CategoryAdapter2(liveStreamDb.getAllMovieCategoriesHavingParentIdNotZero(categoryId == null ? "" : categoryId), this, liveStreamDb);
        RecyclerView list = findViewById(R.id.category_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.search_box)).addTextChangedListener(new SearchTextWatcher(text -> {
            // The adapter only shows the no-result view, so each new search hides it first.
            noResults.setVisibility(View.GONE);
            adapter.filterCategories(text, noResults);
        }));
        // Called last, so the opening row's spinner stays until the list and search box are ready.
        VodActivityLayout.hideOpeningProgressBar();
    }
}
