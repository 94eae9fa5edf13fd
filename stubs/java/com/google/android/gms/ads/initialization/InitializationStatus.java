/*
 * Stand-in for Google Mobile Ads' InitializationStatus: what MobileAds.initialize hands its
 * listener. It carries nothing.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
