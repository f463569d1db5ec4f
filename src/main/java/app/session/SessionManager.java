/*
 * Reads session settings from the private "session" preferences file and returns a fixed default
 * for each missing key. Only the player name is written here.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

/** The session's settings: device type, layout mode and player choice. */
public class SessionManager {
    public static final String PREFS_NAME = "session";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        // Every instance opened with this name shares one underlying preferences store.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** "tv" or "mobile". */
    public String getDeviceType() {
        return prefs.getString("device_type", "mobile");
    }

    public String getSessionValue() {
        return prefs.getString("session_value", "");
    }

    public String getLayoutMode() {
        return prefs.getString("layout_mode", "default");
    }

    public int getPlayerType() {
        return prefs.getInt("player_type", 0);
    }

    public void setPlayerName(String name) {
        // apply() writes to disk in the background. The new name is visible to getters at once.
        prefs.edit().putString("player_name", name).apply();
    }
}
