package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import brilevio.lyrical.particle.bit.videostatus.R;

import java.io.File;

/**
 * Shared helpers: the custom toolbar, one progress dialog, app folders, animations and dialogs.
 */
public class SB_Methods {

    /**
     * The app's folder on external storage, under which getDirectory and getMoviesDirectory make
     * their folders.
     */
    private static final String APP_FOLDER = "LyricalVideoStatus";

    /**
     * The one progress dialog shared by every screen.
     */
    private static ProgressDialog progressDialog;

    public interface DialogCreated {
        void onDialogCreated(AlertDialog dialog);
    }

    /**
     * Sets the title of the custom toolbar; its back text and navigation icon both go back.
     */
    public static void toolbar(final Activity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView tvBack = toolbar.findViewById(R.id.tvBack);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);

        tvTitle.setText(title);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Shows the shared dialog over the given activity. One still showing is dismissed first, so
     * there is never more than one.
     */
    public static void progressDialogShow(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressDialogClose() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The folder "name" in the app's folder on external storage, made when missing. The path ends
     * in "/" so that callers can append a file name.
     */
    public static String getDirectory(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_FOLDER + "/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Like getDirectory, but in the app's folder under the public Movies folder, where the saved
     * videos go.
     */
    public static String getMoviesDirectory(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), APP_FOLDER + "/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Deletes the folder at path with everything in it.
     */
    public static void deleteDirectory(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    public static void freeMemory() {
        Runtime.getRuntime().gc();
        System.gc();
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A bounce that repeats for as long as the view is shown.
     */
    public static void bounceContinue(View view) {
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new BounceInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    /**
     * Slides the view in from the left.
     */
    public static void leftToRight(View view) {
        slideIn(view, -1f, 0f);
    }

    /**
     * Slides the view in from the right.
     */
    public static void rightToLeft(View view) {
        slideIn(view, 1f, 0f);
    }

    /**
     * Slides the view up from below.
     */
    public static void bottomToTop(View view) {
        slideIn(view, 0f, 1f);
    }

    private static void slideIn(View view, float fromX, float fromY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * Shows a dialog with the given layout, then hands it to the callback, which can look up its
     * views.
     */
    public static void alertDialog(Activity activity, int layout, boolean cancelable, DialogCreated dialogCreated) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialogCreated.onDialogCreated(dialog);
    }
}
