/*
 * Stand-in for Google Mobile Ads' AdSize: the adaptive banner size that SB_BannerAds asks for.
 * It carries nothing, since the banner stand-in never shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
