/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd, a loaded native ad, and its loaded listener.
 * Nothing ever makes one, since the AdLoader stand-in never has an ad.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
