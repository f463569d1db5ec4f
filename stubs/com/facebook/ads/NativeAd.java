// Stand-in (stubs/): the ad service is not rebuilt. A native ad whose texts are given to it; a
// list draws it as an ad row and registers the row's clickable views with it.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
    private final String advertiserName;
    private final String socialContext;
    private final String callToAction;
    private List<View> clickableViews;

    public NativeAd(String advertiserName, String socialContext, String callToAction) {
        this.advertiserName = advertiserName;
        this.socialContext = socialContext;
        this.callToAction = callToAction;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public boolean hasCallToAction() {
        return callToAction != null && !callToAction.isEmpty();
    }

    /**
     * Only keeps the list; the real NativeAd makes these views respond to taps on the ad.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        this.clickableViews = clickableViews;
    }
}
