/*
 * Loads one native ad and renders it into a caller-supplied NativeAdLayout. The static nativeAd is
 * shared across calls. If it has already loaded, it is rendered again right away. Otherwise a new
 * ad is created for the SB_Glob.facebook_native placement, and the listener renders it once
 * loading finishes. inflateAd does the rendering: it inflates the native_main layout into the
 * container, places the ad-options view, fills the text fields from the ad's metadata, and
 * registers only the title and call-to-action button as clickable.
 */
package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;
import java.util.List;

public class SB_FacebookAds {
    static NativeAd nativeAd = null;

    public static void loadFBNativeads( Activity act, NativeAdLayout adLayout) {
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            // Reuse the already loaded ad
            inflateAd(act, nativeAd, adLayout);
        } else {
            // Replacing the static field here means that callbacks from an earlier request no
            // longer match it and are ignored in onAdLoaded.
            nativeAd = new NativeAd(act,SB_Glob.facebook_native);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The identity check renders only the ad most recently requested.
                    if (nativeAd != null && nativeAd == ad) {
                        // Render and associate ad with the ad view
                        inflateAd(act, nativeAd, adLayout);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        }
    }

    /**
     * This parameter shadows the static field, so every call inside works on the ad that was
     * passed in.
     */
    private static void inflateAd(Activity act, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(act);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_main, nativeAdLayout, false);
        // The view is inflated without attaching and then added explicitly, which keeps the
        // LinearLayout root that the cast above relies on.
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = act.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(act, nativeAd, nativeAdLayout);
        try {
            // A missing container makes these calls throw; the catch logs the error and the rest
            // of the ad is still filled.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
