/*
 * Shared keys that screens compare against SessionManager values, plus mutable statics that
 * screens and adapters use to pass state to each other without holding references.
 */
package app.config;

/**
 * Constants and app-wide flags shared by the adapters and screens. The flags are plain statics,
 * false by default; a screen or setting turns them on.
 */
public class AppConstants {

    /** Device type stored by SessionManager for a TV. */
    public static final String TV_DEVICE_TYPE = "tv";
    /**
     * Same value as TV_DEVICE_TYPE, so either name matches what SessionManager.getDeviceType()
     * returns for a TV.
     */
    public static final String DEVICE_TYPE_TV = TV_DEVICE_TYPE;

    /** Layout mode stored by SessionManager that selects the alternative dialog layouts. */
    public static final String ALT_LAYOUT_MODE = "alt";

    /** Session value under which a category list restores focus to its selected row. */
    public static final String AUTO_FOCUS_SESSION_VALUE = "auto_focus";

    /** Favourites are kept in SeriesAllCategoriesSingleton's list instead of the database. */
    public static boolean M3U_URL_PORT = false;
    /**
     * None of these flags is persisted; each returns to false when the process restarts.
     */
    public static boolean favouritesEnabled = false;
    public static boolean playOnlyMode = false;
    public static boolean FOCUS_LOCKED = false;
    public static boolean autoFocusSuppressed = false;
    public static boolean SHOW_SOURCE_NAME = false;
    public static boolean returnedFromDetail = false;

    /** Count shown on the selected VOD category; "-1" means keep the row's own count. */
    public static String favouriteCountText = "-1";
    /**
     * Starts at 0 and keeps whatever was written last; nothing here resets it.
     */
    public static int selectedPosition = 0;
    /** Favourite state chosen on the series detail screen: 1 favourite, 0 not. */
    public static int stalkerFavouriteState = 0;
}
