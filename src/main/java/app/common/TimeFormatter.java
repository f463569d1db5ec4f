/*
 * Formats a millisecond duration as a clock-style string for display.
 */
package app.common;

import java.util.Locale;

public class TimeFormatter {

    /** Milliseconds as h:mm:ss, or m:ss under an hour; 90000 gives "1:30". */
    public static String formatDuration(long millis) {
        // Negatives clamp to 0 and partial seconds are dropped: -5 gives "0:00", 3723000 gives
        // "1:02:03".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
