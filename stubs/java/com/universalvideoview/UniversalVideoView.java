/*
 * Stand-in for UniversalVideoView (not served here): Android's VideoView, usable from a layout,
 * which takes a UniversalMediaController and hands its Android MediaController on to the
 * VideoView.
 */
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(UniversalMediaController controller) {
        super.setMediaController(controller.mediaController);
    }
}
