/*
 * Caches one helper bound to the application context and rebuilds it when called with a context
 * whose application context differs. Both overloads end in a short toast.
 */
package app.resources;

import android.content.Context;
import android.widget.Toast;

/** Shows short toasts from the application context. */
public class ToastHelper {
    private static ToastHelper instance;
    private final Context context;

    private ToastHelper(Context context) {
        // Keeping only the application context stops the static instance from holding an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public void showToast(int messageId) {
        showToast(context.getString(messageId));
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
