/*
 * Stand-in for Google Mobile Ads' AdRequest: an empty request that the ad stand-ins take and
 * ignore.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
