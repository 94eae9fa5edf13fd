/*
 * Shows the player view from SB_UnityPlayerActivity's mUnityPlayer at full size inside frameLayout
 * and waits for SaveVideo to receive the finished file path. SaveVideo deletes the ".Sticker"
 * directory, opens SB_VideoPlayerActivity on that path and finishes this screen, so back
 * navigation from the player does not return here.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.R;

public class SB_SaveVideoActivity extends SB_UnityPlayerActivity {

    private Activity activity;
    private FrameLayout frameLayout;
    LinearLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        activity=this;

        frameLayout=findViewById(R.id.frameLayout);

        SB_Methods.freeMemory();
        // Index 0 places the Unity view beneath the frame's other children.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(mUnityPlayer.getView(), 0, params);

    }

    /**
     * The empty body means the back button does nothing while this screen is shown.
     */
    @Override
    public void onBackPressed() {
    }

    public void SaveVideo(String FilePath){
        SB_Methods.deleteDirectory(SB_Methods.getDirectory(".Sticker"));
        Intent intent=new Intent(activity, SB_VideoPlayerActivity.class);
        intent.putExtra("videoPath",FilePath);
        startActivity(intent);
        finish();
    }
}
