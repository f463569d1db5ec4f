/*
 * Static readers over two SharedPreferences files, fetched anew on each call, so every read
 * returns the stored value and nothing is cached here. Each getter supplies the value used when
 * the key was never written: "api" for the app type, -1 for the user, "English" for the language,
 * "0" for the sorts, and empty strings for addresses and tokens.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login and display settings. Login values live in "loginPrefs" (beside the username and
 * password), display choices in "settings".
 */
public class SharepreferenceDBHandler {
    public static final String LOGIN_PREFS = "loginPrefs";
    public static final String SETTINGS_PREFS = "settings";

    private static SharedPreferences login(Context context) {
        return context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
    }

    /** "api" (panel), "m3u", "stalker_api" or "onestream_api". */
    public static String getCurrentAPPType(Context context) {
        // Defaults to the panel type, so AppDatabase.favouriteIdColumn uses stream_id until
        // another type is stored.
        return login(context).getString("app_type", "api");
    }

    public static int getUserID(Context context) {
        // Returns -1 when nobody is stored; database queries then match only rows saved with user
        // -1.
        return login(context).getInt("user_id", -1);
    }

    /** The panel's address, such as http://127.0.0.1:8080. */
    public static String getServerUrl(Context context) {
        return login(context).getString("server_url", "");
    }

    /** The stalker portal's address. */
    public static String getPortalUrl(Context context) {
        return login(context).getString("portal_url", "");
    }

    public static String getLoggedInMacAddress(Context context) {
        // Returns an empty string rather than null when the key is missing.
        return login(context).getString("mac_address", "");
    }

    public static String getStalkerToken(Context context) {
        // Like the other token getter, this is empty until a token has been stored.
        return login(context).getString("stalker_token", "");
    }

    public static String getOneStreamToken(Context context) {
        return login(context).getString("onestream_token", "");
    }

    public static String getSelectedLanguage(Context context) {
        return settings(context).getString("selected_language", "English");
    }

    /** "1" sorts VOD categories by name ascending, "2" descending, anything else keeps them. */
    public static String getVodActivitynewFlowSort(Context context) {
        return settings(context).getString("vod_new_flow_sort", "0");
    }

    /** "1" sorts series categories by name ascending, "2" descending. */
    public static String getseriesActivitynewFlowSort(Context context) {
        return settings(context).getString("series_new_flow_sort", "0");
    }
}
