/*
 * About screen with a fixed version label, a close icon that behaves like the back button, an
 * update row that opens the store listing for getPackageName(), and a privacy text that opens a
 * fixed privacy page in whatever app handles ACTION_VIEW for web addresses.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import brilevio.lyrical.particle.bit.videostatus.R;

public class SB_SettingAboutActivity extends AppCompatActivity {
    ImageView settingCloseImg;
    TextView aboutVersionTxt,aboutPrivacyTxt;
    LinearLayout  updateLL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);

        settingCloseImg=findViewById(R.id.settingCloseImg);
        settingCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        aboutVersionTxt=findViewById(R.id.aboutVersionTxt);
        // The label is a literal and is not read from the package info, so it has to be edited by
        // hand when the version changes.
        aboutVersionTxt.setText("Version 1.0");
        updateLL=findViewById(R.id.updateLL);
        updateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building the address from getPackageName() keeps the link pointing at the
                // installed build's own listing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        aboutPrivacyTxt=findViewById(R.id.aboutPrivacyTxt);
        aboutPrivacyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacy/home")));
            }
        });





    }
}
