/*
 * Stand-in for Facebook Audience Network's AdOptionsView, the ad choices button of a native ad: a
 * plain empty LinearLayout.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
