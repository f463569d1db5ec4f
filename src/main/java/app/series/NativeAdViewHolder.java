/*
 * Renames two NativeAdHolder getters and adds no views. getTitleView returns the view found by
 * native_ad_title.
 */
package app.series;

import android.view.View;
import android.widget.TextView;

/** The native ad row as SeriesCategoryAdapter names its views. */
public class NativeAdViewHolder extends NativeAdHolder {

    public NativeAdViewHolder(View view) {
        super(view);
    }

    public TextView getTitleView() {
        return getAdvertiserView();
    }

    public TextView getSocialView() {
        return getSocialContextView();
    }
}
