package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import brilevio.lyrical.particle.bit.videostatus.R;

/**
 * App-wide constants: the content server, the ad unit ids and the share text, plus the shared
 * native ad loader.
 */
public class SB_Glob {

    /**
     * The content server. Callers append paths such as "Mbit/getCategory.php", so it ends in "/".
     * The default points at this machine over loopback; the system property
     * "lyrical.base_url" sets another server.
     */
    public static String BASE_URL = System.getProperty("lyrical.base_url", "http://127.0.0.1/");

    // Placeholder ad unit ids: Google's published test units and a Facebook placeholder.
    public static String admob_banner = "ca-app-pub-3940256099942544/6300978111";
    public static String google_full = "ca-app-pub-3940256099942544/1033173712";
    public static String google_native = "ca-app-pub-3940256099942544/2247696110";
    public static String facebook_native = "YOUR_PLACEMENT_ID";

    public static String app_name = "Lyrical Video Status";
    public static String app_link = "https://play.google.com/store/apps/details?id=brilevio.lyrical.particle.bit.videostatus";

    /**
     * Counts create taps in SB_Mp3Adapter, which shows an interstitial every third tap.
     */
    public static int createTapCount = 0;

    /**
     * Requests a Google native ad and, once one loads, shows the app's ad row in the container.
     * When none loads the container stays as it is.
     */
    public static void loadNativeAdGoogle(final Activity activity, final LinearLayout nativeAdContainer) {
        AdLoader adLoader = new AdLoader.Builder(activity, google_native)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        View adView = activity.getLayoutInflater().inflate(R.layout.item_native_ad, nativeAdContainer, false);
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
