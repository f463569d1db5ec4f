/*
 * Layout ids under the names callers use. app_list_item and episode_options_dialog each have a _tv
 * or _alt variant beside them.
 */
package app.resources;

/** Named layouts, each reading its id from R. */
public abstract class LayoutIds {
    public static int app_list_item = R.layout.app_list_item;
    public static int app_list_item_tv = R.layout.app_list_item_tv;
    public static int audio_file_item = R.layout.audio_file_item;
    public static int category_list_item = R.layout.category_list_item;
    public static int episode_options_dialog = R.layout.episode_options_dialog;
    /**
     * The _alt variant pairs with AppConstants.ALT_LAYOUT_MODE, the layout mode that selects the
     * alternative dialog layouts.
     */
    public static int episode_options_dialog_alt = R.layout.episode_options_dialog_alt;
    public static int nativeAdItem = R.layout.native_ad_item;
    // One category row serves the VOD, VOD sub-category and series category lists.
    public static int categoryItem = R.layout.category_item;
    /**
     * Alias of categoryItem. Each field reads R on its own, so reassigning one of the three names
     * at runtime leaves the others unchanged.
     */
    public static int categoryItemLayout = R.layout.category_item;
    public static int vod_category_item = R.layout.category_item;
}
