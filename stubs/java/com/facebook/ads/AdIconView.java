/*
 * Stand-in for Facebook Audience Network's AdIconView, where a native ad's icon goes: a plain
 * empty FrameLayout, usable from a layout.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
