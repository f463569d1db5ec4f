// Stand-in (stubs/): Chromecast is a device and is not rebuilt. This describes the media sent to
// the stand-in cast session: its content id (the stream URL), content type and display metadata.
package com.google.android.gms.cast;

public class MediaInfo {
    private final String contentId;
    /**
     * Nothing reads these back here, unlike the real MediaInfo's getContentType() and
     * getMetadata().
     */
    private final String contentType;
    private final String title;
    private final String subtitle;
    private final String imageUrl;

    public MediaInfo(String contentId, String contentType, String title, String subtitle, String imageUrl) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    public String getContentId() {
        return contentId;
    }
}
