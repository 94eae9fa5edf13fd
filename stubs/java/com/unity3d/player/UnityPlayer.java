/*
 * Stand-in for the Unity engine's UnityPlayer, the view in which the engine renders the video.
 * It renders nothing: it is an empty FrameLayout made with the activity, and the lifecycle calls
 * that SB_UnityPlayerActivity forwards do nothing.
 *
 * UnitySendMessage logs each message with android.util.Log.i under the tag "Unity", in the form
 *     <object>.<method>: <argument>
 * for example "TalkToUnity.SetSong: /sdcard/LyricalVideoStatus/Ringtone/Song.mp3", so that a run
 * can read what the app sent. The real engine calls SB_SaveVideoActivity.SaveVideo(path) once the
 * video is written; with this stand-in a run does that in its place.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String argument) {
        Log.i("Unity", object + "." + method + ": " + argument);
    }

    public View getView() {
        return this;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
