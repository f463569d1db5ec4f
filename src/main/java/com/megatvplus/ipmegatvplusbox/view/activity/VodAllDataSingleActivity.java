/*
 * Shows every movie category in a list beside a content pane, and loads the chosen category's
 * movie names into that pane on a background thread. onCreate refills the shared
 * VodAllCategoriesSingleton list from the database, then builds the CategoryAdapter with the
 * pre-selected id from the intent. The search box feeds the adapter's filter. onCategoryClicked
 * and loadCategory are meant to run in that order: the first blanks the pane and shows its
 * spinner, and the second sets the title and starts the task whose result replaces the text and
 * hides the spinner.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.TaskHolder;
import app.series.CategoryAdapter;

import com.megatvplus.ipmegatvplusbox.R;
import com.megatvplus.ipmegatvplusbox.model.VodAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;

import java.util.ArrayList;

/**
 * The movie categories beside a content pane that shows the chosen category's movies. Opened with
 * "category_id", that category starts selected.
 */
public class VodAllDataSingleActivity extends Activity {
    public RecyclerView categoryList;
    public CategoryAdapter adapter;
    public EditText searchBox;
    public TextView noResults;
    public View contentPane;
    public ProgressBar contentProgress;
    public TextView contentTitle;
    public TextView contentText;
    /**
     * Stays -1 until setSelectedCategoryPosition records a row.
     */
    public int selectedCategoryPosition = -1;
    public LiveStreamDBHandler liveStreamDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_all_data);
        categoryList = findViewById(R.id.category_list);
        searchBox = findViewById(R.id.search_box);
        noResults = findViewById(R.id.no_results);
        contentPane = findViewById(R.id.content_pane);
        contentProgress = findViewById(R.id.content_progress);
        contentTitle = findViewById(R.id.content_title);
        contentText = findViewById(R.id.content_text);
        liveStreamDb = new LiveStreamDBHandler(this);
        // Cleared first, because addAll alone would append the categories a second time each time
        // the screen is created again.
        VodAllCategoriesSingleton.getInstance().getVodCategoriesList().clear();
        VodAllCategoriesSingleton.getInstance().getVodCategoriesList().addAll(liveStreamDb.getMovieCategories());

        String selected = getIntent().getStringExtra("category_id");
        // A missing id is passed as an empty string rather than null.
        adapter = new CategoryAdapter(this, selected == null ? "" : selected);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(adapter);
        // android.widget.Filter runs the filtering off the main thread and publishes later, so the
        // list updates after the text change returns.
        searchBox.addTextChangedListener(new SearchTextWatcher(text -> adapter.getFilter().filter(text)));
    }

    /**
     * Tells touch use from key or remote navigation, as reported by the category list.
     */
    public boolean isTouchMode() {
        return categoryList.isInTouchMode();
    }

    /**
     * True when the pane itself or any view inside it holds focus.
     */
    public boolean isContentFocused() {
        return contentPane.hasFocus();
    }

    /** A category was clicked: the content pane shows it is loading. */
    public void onCategoryClicked() {
        contentText.setText("");
        contentProgress.setVisibility(View.VISIBLE);
    }

    public void setSelectedCategoryPosition(int position) {
        selectedCategoryPosition = position;
    }

    /** Loads the category's movies in a task kept in TaskHolder.task, then shows them. */
    public void loadCategory(String categoryId, String categoryName) {
        contentTitle.setText(categoryName);
        // Runs on the thread pool executor rather than AsyncTask's default serial one, so it does
        // not queue behind other AsyncTasks. The reference in TaskHolder.task replaces any earlier
        // one.
        TaskHolder.task = new LoadCategoryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryId);
    }

    public void hideNoResults() {
        noResults.setVisibility(View.GONE);
    }

    public void showNoResults() {
        noResults.setVisibility(View.VISIBLE);
    }

    /**
     * Reads one category's movie names on a worker thread and writes them to the pane on the main
     * thread.
     */
    private class LoadCategoryTask extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... categoryIds) {
            // Only the first id is read; loadCategory always passes exactly one.
            return liveStreamDb.getMovieNames(categoryIds[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<String> names) {
            // An empty list joins to empty text, and the spinner is hidden in every case.
            contentText.setText(TextUtils.join("\n", names));
            contentProgress.setVisibility(View.GONE);
        }
    }
}
