/*
 * Answers whether any activity resolves an intent, by querying the PackageManager and testing
 * whether the result is empty.
 */
package app.resources;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /** Whether some installed app can handle the intent. */
    public static boolean canHandle(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
