/*
 * Lets code reach both the category adapter and its Context through one reference. Both fields are
 * final and fixed at construction.
 */
package app.helper;

import android.content.Context;

import app.series.CategoryAdapter;

/** Keeps the VOD category adapter together with the screen it is shown on. */
public class StateHelper {
    public final CategoryAdapter adapter;
    public final Context context;

    public StateHelper(CategoryAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
}
