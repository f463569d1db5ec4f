/*
 * Immutable snapshot of one audio file's display details, all fixed at construction. Size and
 * duration are held as text, so any formatting happens before the object is built.
 */
package com.megatvplus.ipmegatvplusbox.model;

import android.graphics.Bitmap;

/** Details of an audio file on the device, as the audio list shows them. */
public class Myaudiofile {
    private final String name;
    private final String size;
    private final long modified_date;
    private final String duration;
    /**
     * The Bitmap is held by reference, so every instance kept alive also keeps its bitmap in
     * memory.
     */
    private final Bitmap bitmap;

    public Myaudiofile(String name, String size, long modified_date, String duration, Bitmap bitmap) {
        this.name = name;
        this.size = size;
        this.modified_date = modified_date;
        this.duration = duration;
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    /** Epoch milliseconds. */
    public long getModified_date() {
        return modified_date;
    }

    public String getDuration() {
        return duration;
    }

    /** The album art, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
