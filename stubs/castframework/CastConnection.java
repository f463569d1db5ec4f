// Stand-in (stubs/): Chromecast is a device and is not rebuilt. A connected session whose media
// client keeps the last media loaded on it, and the position it was asked to start at.
package castframework;

import com.google.android.gms.cast.MediaInfo;

public class CastConnection {
    private final MediaClient mediaClient = new MediaClient();

    public boolean isConnected() {
        return true;
    }

    public MediaClient getMediaClient() {
        return mediaClient;
    }

    public static class MediaClient {
        private MediaInfo mediaInfo;
        private long startPosition;

        /** The media playing on the receiver, or null. */
        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }

        public long getStartPosition() {
            return startPosition;
        }

        public void load(MediaInfo mediaInfo, boolean autoPlay, long positionMillis) {
            this.mediaInfo = mediaInfo;
            this.startPosition = positionMillis;
        }
    }
}
