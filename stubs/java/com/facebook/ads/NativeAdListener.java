/*
 * Stand-in for Facebook Audience Network's NativeAdListener: the callbacks that SB_FacebookAds
 * implements. The NativeAd stand-in only ever calls onError.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
