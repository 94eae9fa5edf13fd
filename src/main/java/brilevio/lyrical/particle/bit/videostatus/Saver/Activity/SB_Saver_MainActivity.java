/*
 * Serves as the saver's entry screen: three tabs labelled Image, Video and Message are kept in
 * step with a pager, a guide button opens a help dialog, and a saved button opens
 * SB_Saved_Activity. On the first launch it stores the defaults: a download location, autosave off
 * and color 0. The saved button goes through an interstitial ad held in a static field of
 * SB_SplashActivity. When an ad is loaded, it shows the ad and opens the saved screen only after
 * the ad closes. Otherwise it creates a new ad, starts loading it and opens the saved screen at
 * once.
 */
package brilevio.lyrical.particle.bit.videostatus.Saver.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_AppController;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Adapter.SB_ViewPager_Adapter;

public class SB_Saver_MainActivity extends AppCompatActivity {

    public ViewPager viewpager;
    private TabLayout tablayout;
    private ImageView saved, guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saver__main);
        initView();
        initTab();
        initListener();
        // The first-time flag is cleared right after the defaults are written, so later launches
        // keep the stored settings.
        if (SB_AppController.getFirstTime()) {
            initFirstTime();
            SB_AppController.putFirstTime(false);
        }
    }

    private void initFirstTime() {
        // The default download location is a subfolder named after the app inside the public
        // Pictures directory. The viewer and the saved screen read this same setting.
        SB_AppController.putDownLocation(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + "/" + getResources().getString(R.string.app_name));
        SB_AppController.putAutosave(false);
        SB_AppController.putColor(0);
    }

    private void initListener() {
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled, so it closes only through the "gotit" button,
                // not by back or by touching outside.
                final Dialog dialog = new Dialog(SB_Saver_MainActivity.this);
                dialog.setContentView(R.layout.help_dialog);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                Button gotit = dialog.findViewById(R.id.gotit);
                gotit.setBackground(getResources().getDrawable(R.drawable.button_back));
                gotit.setTextSize(16);
                // The button background is replaced, then tinted with the main_bg color through
                // SRC_ATOP.
                gotit.getBackground().setColorFilter(getResources().getColor(R.color.main_bg), PorterDuff.Mode.SRC_ATOP);
                gotit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ad is shown only when one is loaded. A new listener is attached on every tap,
                // replacing any earlier one on the shared ad.
                if (SB_SplashActivity.googleInterstitialAd != null && SB_SplashActivity.googleInterstitialAd.isLoaded()) {
                    SB_SplashActivity.googleInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("onAdLoaded: ", "Admopb ad ;load");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed load is retried at once with a fresh request.
                            SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdClosed() {
                            // The next ad starts loading before navigation, so a later tap may
                            // find one ready.
                            SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                            startActivity(new Intent(SB_Saver_MainActivity.this, SB_Saved_Activity.class));
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });
                    SB_SplashActivity.googleInterstitialAd.show();
                } else {
                    // This branch also runs when an ad exists but is not loaded yet. It replaces
                    // that ad with a new one, and navigation does not wait for the load.
                    SB_SplashActivity.googleInterstitialAd = new InterstitialAd(SB_Saver_MainActivity.this);
                    SB_SplashActivity.googleInterstitialAd.setAdUnitId(SB_Glob.google_full);
                    SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                    startActivity(new Intent(SB_Saver_MainActivity.this, SB_Saved_Activity.class));
                }
            }
        });
    }

    private void initTab() {
        tablayout.addTab(tablayout.newTab().setText("Image").setIcon(getResources().getDrawable(R.drawable.iv_imageicon)));
        tablayout.addTab(tablayout.newTab().setText("Video").setIcon(getResources().getDrawable(R.drawable.iv_videoicon)));
        tablayout.addTab(tablayout.newTab().setText("Message").setIcon(getResources().getDrawable(R.drawable.iv_message)));

        // The plain icons set above are replaced by selector drawables, which can change the icon
        // with the tab's selected state.
        tablayout.getTabAt(0).setIcon(R.drawable.image_selecter);
        tablayout.getTabAt(1).setIcon(R.drawable.video_selecter);
        tablayout.getTabAt(2).setIcon(R.drawable.message_selecter);

        //setting view pager Adapter
        viewpager.setAdapter(new SB_ViewPager_Adapter(getSupportFragmentManager(), this, tablayout.getTabCount()));
        viewpager.setOffscreenPageLimit(1);

        // The two listeners link both ways: swiping the pager selects the matching tab, and
        // selecting a tab moves the pager to that index.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

    }

    private void initView() {
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        guide = findViewById(R.id.guide);
        saved = findViewById(R.id.saved);
    }
}
