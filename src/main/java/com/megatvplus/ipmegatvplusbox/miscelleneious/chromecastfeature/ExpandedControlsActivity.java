/*
 * Shows the content id of the media on the current cast session in a single text view. With no
 * session or no media, the text stays as the layout sets it.
 */
package com.megatvplus.ipmegatvplusbox.miscelleneious.chromecastfeature;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import castframework.CastConnection;
import castframework.CastProvider;

import com.megatvplus.ipmegatvplusbox.R;

/** The cast session's controls: shows what the receiver is playing. */
public class ExpandedControlsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_screen);
        CastConnection session = CastProvider.getInstance(this).getSessionTracker().getCurrentSession();
        // The session is checked first, so getMediaClient is called only on a real session. The
        // media check then covers a session with nothing loaded.
        if (session != null && session.getMediaClient().getMediaInfo() != null) {
            ((TextView) findViewById(R.id.content_text)).setText(session.getMediaClient().getMediaInfo().getContentId());
        }
    }
}
