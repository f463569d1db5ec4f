/*
 * Shows the app name while handing a video view intent to the chosen player. It then always
 * finishes, so the screen never stays on the back stack.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import app.resources.ToastHelper;

import com.megatvplus.ipmegatvplusbox.R;

/** Hands the stream "url" to the external player app "packagename" ("app_name"), then closes. */
public class PlayExternalPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_screen);
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra("app_name"));
        String url = getIntent().getStringExtra("url");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A missing url becomes an empty Uri, because Uri.parse does not accept null.
        intent.setDataAndType(Uri.parse(url == null ? "" : url), "video/*");
        intent.setPackage(getIntent().getStringExtra("packagename"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no activity of that package can open the video; the user gets a toast
            // instead of a crash.
            ToastHelper.getInstance(this).showToast(R.string.no_app_to_open_file);
        }
        finish();
    }
}
