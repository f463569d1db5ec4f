/*
 * Builds a cast media description from a stream URL and metadata, then loads it on a connected
 * session.
 */
package chromecast;

import android.content.Context;

import castframework.CastConnection;

import com.google.android.gms.cast.MediaInfo;

import java.util.List;

public class CastUtils {

    /** The media description sent to a cast receiver; url is its content id. */
    public static MediaInfo buildMediaInfo(String title, String subtitle, String studio, int duration, String url, String contentType,
                                           String image, String bigImage, List tracks) {
        // ExpandedControlsActivity shows the content id, so for media built here that screen shows
        // the stream URL.
        return new MediaInfo(url, contentType, title, subtitle, image);
    }

    /** Loads the media on the connected session, starting at position (milliseconds). */
    public static void loadRemoteMedia(int position, boolean autoPlay, MediaInfo mediaInfo, CastConnection castSession, Context context) {
        // The position is an int of milliseconds, so starting points beyond about 24.8 days cannot
        // be passed.
        castSession.getMediaClient().load(mediaInfo, autoPlay, position);
    }
}
