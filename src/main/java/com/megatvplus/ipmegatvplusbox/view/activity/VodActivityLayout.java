/*
 * Lists the names of one category's movies, one per line, under the category's name, reading them
 * from the live-stream database in onCreate. A static progress bar is set through setProgressBar
 * by the row that opens a screen. It is hidden and dropped when this screen or a sub-category
 * screen finishes building, so the row's spinner lasts only while the next screen opens.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.megatvplus.ipmegatvplusbox.R;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;

/** The movies of the category it is opened with ("category_id", "category_name"). */
public class VodActivityLayout extends Activity {
    /** The progress bar of the row that opened this screen or a sub-category screen, hidden once it is open. */
    private static ProgressBar openingProgressBar;

    public void setProgressBar(ProgressBar progressBar) {
        openingProgressBar = progressBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_screen);
        String categoryId = getIntent().getStringExtra("category_id");
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra("category_name"));
        ((TextView) findViewById(R.id.content_text)).setText(TextUtils.join("\n", new LiveStreamDBHandler(this).getMovieNames(categoryId == null ? "" : categoryId)));
        hideOpeningProgressBar();
    }

    /** Called by each screen a row opens, once it is open. */
    static void hideOpeningProgressBar() {
        if (openingProgressBar != null) {
            openingProgressBar.setVisibility(View.GONE);
            // Cleared after hiding, so later calls do nothing until a row sets a new bar.
            openingProgressBar = null;
        }
    }
}
