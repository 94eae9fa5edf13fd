/*
 * Plays the video file named by the launching intent, with standard playback controls, and can
 * delete that file. The path is read once and used for both playback and deletion. The delete
 * action closes the screen whether or not the file was removed.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import brilevio.lyrical.particle.bit.videostatus.R;

import java.io.File;

/**
 * Plays the file of the extra "videoPath". With "isDelete" true the delete button shows; it
 * removes the file and closes the screen.
 */
public class SB_VideoPlayerActivity extends AppCompatActivity {

    private Activity activity;
    private VideoView videoView;
    private ImageView imgDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        activity = this;
        final String videoPath = getIntent().getStringExtra("videoPath");

        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(activity));
        videoView.setVideoPath(videoPath);
        videoView.start();

        imgDelete = findViewById(R.id.imgDelete);
        // Without the extra, the button keeps the visibility set in the layout and has no click
        // handler.
        if (getIntent().getBooleanExtra("isDelete", false)) {
            imgDelete.setVisibility(View.VISIBLE);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The boolean result of File.delete is ignored, so the screen closes even if
                    // the file remains.
                    new File(videoPath).delete();
                    finish();
                }
            });
        }
    }
}
