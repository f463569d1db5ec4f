// Stand-in (stubs/): the ad service is not rebuilt. The view an ad's media is shown in; it stays
// empty here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
