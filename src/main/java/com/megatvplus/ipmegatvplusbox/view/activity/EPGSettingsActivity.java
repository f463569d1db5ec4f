/*
 * Lists the stored EPG sources through EpgSourcesAdapter, which is handed this activity.
 * showSourceName and openSourceSettings are the public methods for updating the header text and
 * opening a dialog with a source's details.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.series.EpgSourcesAdapter;

import com.megatvplus.ipmegatvplusbox.R;
import com.megatvplus.ipmegatvplusbox.model.database.EPGSourcesModel;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;

/** The EPG sources, the default one's name above them; a source opens its settings. */
public class EPGSettingsActivity extends Activity {
    public TextView sourceName;
    public AlertDialog settingsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_settings);
        sourceName = findViewById(R.id.source_name);
        RecyclerView list = findViewById(R.id.epg_sources_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The sources are read once here, so sources changed later appear only when the activity
        // is created again.
        list.setAdapter(new EpgSourcesAdapter(this, new LiveStreamDBHandler(this).getEPGSources()));
    }

    public void showSourceName(String name) {
        sourceName.setText(name);
    }

    /** Shows the source's settings: its name, type and URL. */
    public void openSourceSettings(EPGSourcesModel source) {
        // The dialog is kept in settingsDialog. An empty or null URL shows only the type;
        // otherwise, type T with URL U shows T, a line break, then U.
        settingsDialog = new AlertDialog.Builder(this)
                .setTitle(source.getName())
                .setMessage(TextUtils.isEmpty(source.getEpgurl()) ? source.getSource_type() : source.getSource_type() + "\n" + source.getEpgurl())
                .show();
    }
}
