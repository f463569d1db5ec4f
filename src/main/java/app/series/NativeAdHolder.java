/*
 * Looks up the native ad row's child views once, in the constructor, and hands them out through
 * getters, so binding code does not search the view tree on every bind.
 */
package app.series;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.megatvplus.ipmegatvplusbox.R;

/** Views of a native_ad_item row. */
public class NativeAdHolder extends RecyclerView.ViewHolder {
    private final TextView advertiserView;
    private final TextView socialContextView;
    private final TextView callToActionView;
    private final ImageView iconView;
    private final MediaView mediaView;

    /**
     * The view must come from native_ad_item or from a layout with the same ids. Otherwise
     * findViewById returns null and the matching getter hands out null.
     */
    public NativeAdHolder(View view) {
        super(view);
        // Stored as advertiserView although it reads the native_ad_title id. NativeAdViewHolder
        // exposes the same view as getTitleView.
        advertiserView = view.findViewById(R.id.native_ad_title);
        socialContextView = view.findViewById(R.id.native_ad_social_context);
        callToActionView = view.findViewById(R.id.native_ad_call_to_action);
        iconView = view.findViewById(R.id.native_ad_icon);
        // MediaView is the Facebook Audience Network SDK's media view type.
        mediaView = view.findViewById(R.id.native_ad_media);
    }

    public TextView getAdvertiserView() {
        return advertiserView;
    }

    public TextView getSocialContextView() {
        return socialContextView;
    }

    public TextView getCallToActionView() {
        return callToActionView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }
}
