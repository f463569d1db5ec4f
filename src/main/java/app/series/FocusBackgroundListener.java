/*
 * Highlights one of the options dialog's two container layouts while the watched button has focus,
 * and restores the default background when focus leaves. The container is chosen from the tag of
 * the view given at construction, not the view passed to onFocusChange. A view with no tag, or any
 * other tag, changes nothing.
 */
package app.series;

import android.view.View;

import app.resources.DrawableIds;

public class FocusBackgroundListener implements
        View.OnFocusChangeListener {

    public final EpisodeOptionsDialog dialog;
    /**
     * Button whose tag picks the container; a null view makes every focus change a no-op.
     */
    public View view;

    public FocusBackgroundListener(EpisodeOptionsDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    // Tag "1" belongs to the first layout's button, tag "2" to the second one.
    @Override
    public void onFocusChange(View v, boolean focused) {
        // Gaining focus sets focused_background, and losing it sets default_background on the same
        // container.
        if (focused) {
            if (this.view != null
                    && this.view.getTag() != null
                    && this.view.getTag().equals("1")) {
                dialog.getFirstLayout().setBackgroundResource(
                        DrawableIds.focused_background);
            } else if (this.view != null
                    && this.view.getTag() != null
                    && this.view.getTag().equals(
                    "2")) {
                dialog.getSecondLayout().setBackgroundResource(
                        DrawableIds.focused_background);
            }
        } else {
            if (this.view != null
                    && this.view.getTag() != null
                    && this.view.getTag().equals("1")) {
                dialog.getFirstLayout().setBackgroundResource(
                        DrawableIds.default_background);
            } else if (this.view != null
                    && this.view.getTag() != null
                    && this.view.getTag().equals(
                    "2")) {
                dialog.getSecondLayout().setBackgroundResource(
                        DrawableIds.default_background);
            }
        }
    }
}
