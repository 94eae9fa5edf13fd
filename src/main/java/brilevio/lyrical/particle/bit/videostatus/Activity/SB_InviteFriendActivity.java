/*
 * Builds a promotional share for this app: each of four tappable rows maps to a target package
 * name, or to the marker "Other" for an open chooser. share writes the bundled logo as a JPEG into
 * the external cache, wraps it in a content URI through FileProvider, and sends it with a download
 * message through ACTION_SEND. For a named package, isPackageExisted is checked first, and a toast
 * is shown instead of the share when that app is absent.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SB_InviteFriendActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private Intent intent;
    private LinearLayout llWhatsapp,llInstagram,llFacebook,llOther;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        activity = this;
        SB_Methods.toolbar(activity,"Invite Friend");

        llWhatsapp = findViewById(R.id.llWhatsapp);
        llInstagram = findViewById(R.id.llInstagram);
        llFacebook = findViewById(R.id.llFacebook);
        llOther = findViewById(R.id.llOther);


        llWhatsapp.setOnClickListener(this);
        llInstagram.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        llOther.setOnClickListener(this);


    }

    /**
     * All four rows share this one listener, and the clicked view's id selects the target; an id
     * outside the four rows falls to default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llWhatsapp:
                share("com.whatsapp");
                break;

            case R.id.llInstagram:
                share("com.instagram.android");
                break;

            case R.id.llFacebook:
                share("com.facebook.katana");
                break;

            case R.id.llOther:
                share("Other");
                break;

            default:
                break;
        }


    }

    /**
     * Rebuilds the message and rewrites the image file on every call, so the cached JPEG is
     * written before any intent refers to it.
     */
    public void share(final String packageName)
    {
        String string = "Download now " +getResources().getString(R.string.app_name) + ": \n" + "https://play.google.com/store/apps/details?id=brilevio.lyrical.particle.bit.videostatus";

        Bitmap bitmap_logo = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);

        // getExternalCacheDir() may return null. String concatenation then yields the path
        // "null/shareimage.jpg", which lies under no root of the provider, so getUriForFile throws.
        String logoPath = getExternalCacheDir() + "/shareimage.jpg";
        File logoFile = new File(logoPath);

        // FileOutputStream truncates any earlier shareimage.jpg. Try-with-resources closes the
        // stream even when compress throws, and the exception is only printed, so the share below
        // still runs.
        try (OutputStream out = new FileOutputStream(logoFile))
        {
            bitmap_logo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // "Other" is compared exactly; that branch leaves the intent without a package, so the
        // chooser offers any app accepting image/jpg with text.
        if(packageName.equals("Other"))
        {
            // The authority must match a FileProvider declared as getPackageName() + ".provider",
            // otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", logoFile);
            Intent share = new Intent(Intent.ACTION_SEND);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI, which it
            // could not otherwise read from this app's cache.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, string);
            share.setType("image/jpg");
            startActivity(Intent.createChooser(share, "Share with"));
        }else {
            if (isPackageExisted(packageName))
            {
                Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", logoFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, string);
                share.setType("image/jpg");
                // setPackage narrows the chooser to the single target package, so only that app's
                // share activities are offered.
                share.setPackage(packageName);
                startActivity(Intent.createChooser(share, "Share with"));

            }
            else
            {
                Toast.makeText(activity, "This app is not installed on phone.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Returns true only when getPackageInfo succeeds; for a package name that is not installed it
     * throws NameNotFoundException, which yields false.
     */
    public boolean isPackageExisted(String targetPackage){
        PackageManager pm =activity.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
        return true;
    }

}
