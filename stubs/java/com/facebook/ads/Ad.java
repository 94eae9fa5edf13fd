/*
 * Stand-in for Facebook Audience Network's Ad: the ad that the listener callbacks name.
 */
package com.facebook.ads;

public interface Ad {
}
