/*
 * Shows the disk cache size reported by SB_GlideCacheUtil and lets the user clear it through a
 * confirmation dialog. setDailog builds the dialog once in onCreate. Its yes button clears the
 * cache and dismisses after a delay, and the dismiss listener re-reads the size into
 * settingCacheTxt, so the label updates after either button. A native ad is loaded into
 * banner_container.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_GlideCacheUtil;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ThreadManager;
import brilevio.lyrical.particle.bit.videostatus.R;

public class SB_SettingSettingActivity extends AppCompatActivity {
    ImageView settingCloseImg;
    LinearLayout cacheSettingLL;
    TextView settingCacheTxt;

    private LinearLayout nativeAdContainer;
    Dialog cleanDailog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_setting);

        // Runs before settingCacheTxt is assigned. The dismiss listener reads that field only
        // after the dialog has been shown, which can happen only from cacheSettingLL's click once
        // onCreate has finished.
        setDailog();
        nativeAdContainer = findViewById(R.id.banner_container);
        SB_Glob.loadNativeAdGoogle(this, nativeAdContainer);
        settingCacheTxt=findViewById(R.id.settingCacheTxt);
        settingCacheTxt.setText(""+ SB_GlideCacheUtil.getInstance().getCacheSize(SB_SettingSettingActivity.this));
        settingCloseImg=findViewById(R.id.settingCloseImg);
        settingCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cacheSettingLL=findViewById(R.id.cacheSettingLL);
        cacheSettingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanDailog.show();
            }
        });




    }


    public void setDailog() {
        cleanDailog = new Dialog(SB_SettingSettingActivity.this);

        cleanDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cleanDailog.setContentView(R.layout.dialog_data_clean);

        cleanDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With both cancel paths off, back and outside taps leave the dialog open, so bt_no and
        // bt_yes close it, and both end in the dismiss listener.
        cleanDailog.setCanceledOnTouchOutside(false);
        cleanDailog.setCancelable(false);
        cleanDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                settingCacheTxt.setText(""+ SB_GlideCacheUtil.getInstance().getCacheSize(SB_SettingSettingActivity.this));

            }
        });
        cleanDailog.findViewById(R.id.bt_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cleanDailog.dismiss();

            }
        });
        cleanDailog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SB_GlideCacheUtil.getInstance().clearImageDiskCache(SB_SettingSettingActivity.this);

                // The dismiss is scheduled 500 ms later through SB_ThreadManager; the size shown
                // afterwards comes from the dismiss listener, not from this click.
                SB_ThreadManager.executeOnAsyncThreadDelay(() -> {

                    cleanDailog.dismiss();

                },500L);

            }
        });

    }
}
