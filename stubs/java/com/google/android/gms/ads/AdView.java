/*
 * Stand-in for Google Mobile Ads' banner AdView: an empty FrameLayout that never has an ad.
 * loadAd does nothing, as no listener is ever set on it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
