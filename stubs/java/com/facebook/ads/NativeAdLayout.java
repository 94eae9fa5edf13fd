/*
 * Stand-in for Facebook Audience Network's NativeAdLayout, the container of a native ad: a plain
 * FrameLayout, usable from a layout.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
