/*
 * Static helpers shared by the screens: lenient integer parsing, one app-wide progress dialog, a
 * panel stream URL built from the saved login, and a launch of the built-in player. playWithPlayer
 * falls back to buildStreamUrl when it has no direct link. showProgressDialog goes through
 * hideProgressDialog, so at most one dialog is referenced at a time.
 */
package common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.megatvplus.ipmegatvplusbox.R;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;
import com.megatvplus.ipmegatvplusbox.view.activity.HoneyPlayer;

import java.util.ArrayList;

public class Utils {
    /** The one progress dialog of a stalker favourite request. */
    public static ProgressDialog progressDialog;

    /** The number in the text, or 0 when there is none. */
    public static int parseIntSafely(String text) {
        // Surrounding spaces are trimmed, so " 42 " gives 42. Null text, letters, or a number
        // outside the int range all throw, and all give 0.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static void showProgressDialog(Context context) {
        // Any dialog still showing is dismissed first, so repeated calls never stack dialogs.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        // Only outside touches are disabled as a way to close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getString(R.string.please_wait_while_loading));
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a second hide finds nothing to dismiss.
        progressDialog = null;
    }

    /**
     * The panel's stream URL: server/type/username/password/streamId.extension, for example
     * http://host:8080/series/user/pass/41.mkv.
     */
    public static String buildStreamUrl(Context context, int streamId, String extension, String type) {
        // Username or password not saved gives an empty path segment, for example
        // server/series///41.mkv.
        SharedPreferences login = context.getSharedPreferences(SharepreferenceDBHandler.LOGIN_PREFS, Context.MODE_PRIVATE);
        return SharepreferenceDBHandler.getServerUrl(context) + "/" + type + "/" + login.getString("username", "") + "/"
                + login.getString("password", "") + "/" + streamId + "." + extension;
    }

    /**
     * Opens the built-in player on url, or when url is empty on the panel URL of streamId. The
     * player's title is title.
     */
    public static void playWithPlayer(Context context, String playerType, int streamId, String streamType, String extension,
                                      String elapsed, String title, ArrayList episodes, String url, String streamIdText, String epgChannelId) {
        // Null and empty url are treated alike. With url "", streamId 41, extension "mkv" and type
        // "series", the player gets server/series/username/password/41.mkv.
        String videoUrl = url == null || url.isEmpty() ? buildStreamUrl(context, streamId, extension, streamType) : url;
        Intent intent = new Intent(context, HoneyPlayer.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
