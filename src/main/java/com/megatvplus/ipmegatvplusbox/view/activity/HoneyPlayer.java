/*
 * Plays one video in a VideoView as soon as the screen is created, choosing the source from the
 * intent extras.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.megatvplus.ipmegatvplusbox.R;

/** The built-in player: plays the file of "VIDEO_PATH", else the stream of "url", under "title". */
public class HoneyPlayer extends Activity {
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // VIDEO_PATH wins whenever the extra exists, even if its value is null, and in that case
        // nothing plays.
        String path = getIntent().hasExtra("VIDEO_PATH") ? getIntent().getStringExtra("VIDEO_PATH") : getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.screen_title)).setText(title == null || title.isEmpty() ? path : title);
        videoView = findViewById(R.id.video_view);
        if (path != null) {
            videoView.setVideoPath(path);
            videoView.start();
        }
    }
}
