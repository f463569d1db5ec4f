/*
 * Gives one drawable several names, so callers can use whichever name they were written against.
 * The fields are assigned at class load but are not final.
 */
package app.resources;

/** Named drawables, each reading its id from R. */
public abstract class DrawableIds {
    public static int audio_placeholder = R.drawable.audio_placeholder;
    public static int categoryIconRtl = R.drawable.category_icon_rtl;
    /**
     * This field and focusedBackground share one resource. The four unfocused-background names
     * below share another.
     */
    public static int focused_background = R.drawable.item_focused_background;
    public static int focusedBackground = R.drawable.item_focused_background;
    public static int default_background = R.drawable.item_unfocused_background;
    public static int defaultBackground = R.drawable.item_unfocused_background;
    public static int unfocusedBackground = R.drawable.item_unfocused_background;
    public static int category_background = R.drawable.item_unfocused_background;
}
