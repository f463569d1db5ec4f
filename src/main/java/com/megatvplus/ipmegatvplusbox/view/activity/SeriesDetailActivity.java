/*
 * Shows a series' name as the screen title and its plot as the body text of the shared text-screen
 * layout. Both come straight from the starting intent, and nothing is loaded from the database or
 * network.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.megatvplus.ipmegatvplusbox.R;

/** A series' details from its "series_*" extras: its name and plot. */
public class SeriesDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_screen);
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra("series_name"));
        ((TextView) findViewById(R.id.content_text)).setText(getIntent().getStringExtra("series_plot"));
    }
}
