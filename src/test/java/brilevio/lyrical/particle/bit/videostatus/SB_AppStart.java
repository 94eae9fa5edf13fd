/*
 * Builds the chosen start screen under Robolectric with native graphics and waits until it has
 * content. It then lays the window out at a fixed 720 by 1280 before anything is printed or drawn.
 * The saver screen is built directly. The video maker is reached through the splash screen, and
 * the run waits until the song list has an adapter before measuring.
 */
package brilevio.lyrical.particle.bit.videostatus;

import static brilevio.lyrical.particle.bit.videostatus.SB_TestSupport.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SpectrumVideoActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.Saver.Activity.SB_Saver_MainActivity;

/**
 * The start command (see README): runs the app from a launcher entry in Robolectric against the
 * content stand-in, prints what the screen shows and writes target/screen.png. It is not part of
 * the test suite; -Dscreen=saver starts the status saver instead of the video maker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SB_AppStart {
    @Test
    public void start() throws Exception {
        // startServer and freshApp run before any activity is built, so every screen below starts
        // against them.
        startServer();
        freshApp();
        Activity screen;
        if ("saver".equals(System.getProperty("screen"))) {
            screen = Robolectric.buildActivity(SB_Saver_MainActivity.class).setup().get();
            waitFor(() -> true);
        } else {
            SB_SplashActivity splash = Robolectric.buildActivity(SB_SplashActivity.class).setup().get();
            // next is given the splash and the expected class SB_SpectrumVideoActivity, and its
            // result is the screen that is printed and drawn.
            screen = next(splash, SB_SpectrumVideoActivity.class);
            RecyclerView songs = screen.findViewById(R.id.rvMp3);
            waitFor(() -> songs.getAdapter() != null);
        }
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly 720 by 1280 gives it the size of the
        // bitmap below, so the printed tree and the picture describe the same layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect. The target folder must already
            // exist, as FileOutputStream makes no folders.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    /** Prints the text of every shown TextView, lists indented under their parents. */
    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Rows of a RecyclerView print two spaces deeper, under a line with its id name such
            // as "[rvMp3]". Other groups keep the indent, so nested layouts do not drift.
            // getResourceEntryName needs every shown RecyclerView to have an id.
            String inner = view instanceof RecyclerView ? indent + "  " : indent;
            if (view instanceof RecyclerView) System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + "]");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), inner);
        }
    }
}
