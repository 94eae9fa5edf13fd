/*
 * Settings hub: onCreate counts saved ".mp4" files under the "Video" movies directory once for the
 * collection badge, then wires five rows. Four rows open other screens (SB_MyCreationActivity,
 * SB_RateUsActivity, SB_SettingAboutActivity, SB_SettingSettingActivity). The invite row calls
 * share, which adds the logo to the device's image store and sends it through a chooser with
 * SB_Glob's name and link text.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.io.File;
import java.util.ArrayList;

public class SB_SettingActivity extends AppCompatActivity{

    private Activity activity;
    LinearLayout collactionLL, inviteLL, aboutLL, rateLL, settingLL;
    TextView aboutTxt, collactionTxt;
    /**
     * Filled only in onCreate, so the badge keeps the count from when this screen was created,
     * even after videos change elsewhere.
     */
    private ArrayList<String> videoList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        activity=this;
        SB_Methods.toolbar(activity,"Setting");

        aboutTxt = findViewById(R.id.aboutTxt);
        collactionTxt = findViewById(R.id.collactionTxt);
        aboutTxt.setText("Version 1.0");
        findVideos(new File(SB_Methods.getMoviesDirectory("Video")), videoList);
        // single-digit counts get a leading zero
        if (videoList.size()>=10) {
            collactionTxt.setText(" "+videoList.size());
        } else {
            collactionTxt.setText("0" + videoList.size());
        }

        collactionLL = findViewById(R.id.collactionLL);
        collactionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SB_SettingActivity.this, SB_MyCreationActivity.class);
                startActivity(i);
            }
        });
        inviteLL = findViewById(R.id.inviteLL);
        inviteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        rateLL = findViewById(R.id.rateLL);
        rateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SB_SettingActivity.this, SB_RateUsActivity.class);
                startActivity(i);
            }
        });
        aboutLL = findViewById(R.id.aboutLL);
        aboutLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SB_SettingActivity.this, SB_SettingAboutActivity.class);
                startActivity(i);
            }
        });
        settingLL = findViewById(R.id.settingLL);
        settingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(SB_SettingActivity.this, SB_SettingSettingActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * insertImage adds a new copy of the logo bitmap to the shared image collection on each call
     * and returns its content URI string, which becomes EXTRA_STREAM. Unlike the invite screen, no
     * FileProvider or cache file is used.
     */
    public void share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, SB_Glob.app_name + "\n" + "Created By :" + SB_Glob.app_link);
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), null, null)));
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Same recursive walk as in SB_MyCreationActivity: a null listFiles result for a missing
     * directory ends in a caught exception and leaves the list as it was, and any path containing
     * ".mp4" is counted.
     */
    void findVideos(File file, ArrayList<String> arrayList) {
        try {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    findVideos(child, arrayList);
                } else if (child.getAbsolutePath().contains(".mp4")) {
                    arrayList.add(child.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
