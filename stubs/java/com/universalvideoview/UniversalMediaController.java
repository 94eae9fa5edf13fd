/*
 * Stand-in for UniversalVideoView's UniversalMediaController (not served here): an empty
 * FrameLayout, usable from a layout, holding an Android MediaController that
 * UniversalVideoView.setMediaController hands on to the VideoView, which shows its play, pause
 * and seek controls.
 */
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

public class UniversalMediaController extends FrameLayout {
    final MediaController mediaController;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mediaController = new MediaController(context);
    }
}
