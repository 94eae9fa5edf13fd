/*
 * Stand-in for Facebook Audience Network's AdError: what NativeAd.loadAd hands onError. It
 * carries nothing, since the app does not read it.
 */
package com.facebook.ads;

public class AdError {
    AdError() {
    }
}
