/*
 * Entry screen, and holder of the static state that the other screens read and write. onCreate
 * starts loading the interstitial, then calls next() at once if both storage permissions are
 * granted, or asks for them. next() also runs after the permission answer; it writes the watermark
 * PNG and opens the home screen. The static fields outlive this activity, which finishes after
 * handing over.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ImageSelectionType;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_CategoryDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The start. Holds the state that the other screens share, asks for the storage permission when
 * it is missing, starts loading the shared interstitial, writes the watermark image and then
 * hands over to the home screen.
 */
public class SB_SplashActivity extends AppCompatActivity {
    /**
     * True once a category fetch has started; a failed fetch sets it back to false so that another
     * screen retries.
     */
    public static boolean isRingtoneCategoryLoaded;
    /**
     * Filled by whichever screen fetches categories first; an empty list means they are not loaded
     * yet.
     */
    public static ArrayList<SB_CategoryDetails> listCategoryRingtone = new ArrayList<>();
    public static String mp3Path;
    /**
     * Read by the photo picker to choose between returning one photo and collecting several.
     */
    public static SB_ImageSelectionType imageSelectionType;
    public static InterstitialAd googleInterstitialAd;
    public static String watermarkPath;
    /**
     * Photo paths picked in MULTIPLE mode; the picker's strip adapter works on this list directly.
     */
    public static ArrayList<String> listSelectedImage = new ArrayList<>();

    private Activity activity;
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The ad starts loading here so it can be ready by the time a later screen shows it.
        googleInterstitialAd = new InterstitialAd(activity);
        googleInterstitialAd.setAdUnitId(SB_Glob.google_full);
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The prompt is skipped only when both permissions are granted; if either is missing, both
        // are requested with request code 1.
        if (ActivityCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            next();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }

    /**
     * The home screen opens whatever the answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        next();
    }

    /**
     * The watermark goes to a folder of its own, since the editor empties ".Temp" and saving
     * removes ".Sticker".
     */
    public void next() {
        // Assigned before the write, so the path is set even when writing fails below.
        watermarkPath = SB_Methods.getDirectory(".Watermark") + "watermark.png";
        try {
            FileOutputStream out = new FileOutputStream(watermarkPath);
            // The drawable is decoded and written as PNG; the quality value of 100 does not affect
            // PNG output.
            BitmapFactory.decodeResource(getResources(), R.drawable.share_logo).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // A write failure is only logged; the home screen still opens.
            e.printStackTrace();
        }
        startActivity(new Intent(activity, SB_SpectrumVideoActivity.class));
        // Finishing removes the splash screen from the back stack.
        finish();
    }
}
