/*
 * Puts an adaptive banner ad into a given FrameLayout. loadAdaptiveBanner starts Mobile Ads
 * initialization, creates an AdView with the unit id from SB_Glob.admob_banner and puts it in the
 * container in place of its old contents. It then sizes the AdView through getAdSize and requests
 * an ad. getAdSize turns a pixel width into dp for an anchored adaptive size in the current
 * orientation.
 */
package brilevio.lyrical.particle.bit.videostatus.Saver.Extra;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;

public class SB_BannerAds {

    public static void loadAdaptiveBanner(Activity context, FrameLayout adContainerView) {


        // The completion callback is empty, and the ad request below is sent without waiting for
        // it.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdView adView = new AdView(context);
        adView.setAdUnitId(SB_Glob.admob_banner);
        // Clearing the container first means calling this again leaves only the newest banner.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        adView.setAdSize(getAdSize(context, adContainerView));

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    public static AdSize getAdSize(Context context, FrameLayout adContainerView) {
        // The cast requires the context to be an Activity.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // Container not laid out yet: fall back to the screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates. For example, 1080 px at density 2.75 gives 392.7,
        // which becomes 392.
        int adWidth = (int) (adWidthPixels/density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
