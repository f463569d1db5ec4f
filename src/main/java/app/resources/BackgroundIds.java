/*
 * Background ids held in static fields that are assigned at class load but are not final.
 */
package app.resources;

/** Named backgrounds, each reading its id from R. */
public abstract class BackgroundIds {
    public static int selected_category = R.drawable.selected_category;
}
