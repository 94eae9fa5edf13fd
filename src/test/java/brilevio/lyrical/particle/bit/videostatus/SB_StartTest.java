/*
 * Launches the app from its splash screen and checks that the splash finishes, leaves a non-empty
 * watermark file and opens a home screen with three categories and a song grid holding a known
 * title. setUp runs first: it starts the content server once per JVM and resets the app's shared
 * static state.
 */
package brilevio.lyrical.particle.bit.videostatus;

import static brilevio.lyrical.particle.bit.videostatus.SB_TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SpectrumVideoActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SB_StartTest {
    @Before
    public void setUp() throws Exception {
        startServer();
        freshApp();
    }

    @Test
    public void launcherOpensHomeWithCategoriesAndSongs() {
        SB_SplashActivity splash = Robolectric.buildActivity(SB_SplashActivity.class).setup().get();
        // The splash hands over during setup, so it is already finishing.
        assertTrue(splash.isFinishing());
        assertTrue(new File(SB_SplashActivity.watermarkPath).length() > 0);

        SB_SpectrumVideoActivity home = next(splash, SB_SpectrumVideoActivity.class);
        RecyclerView categories = home.findViewById(R.id.rvCategory);
        RecyclerView songs = home.findViewById(R.id.rvMp3);
        // The song adapter arrives only after background loading; waitFor drives the main looper
        // until then, failing after 20 seconds.
        waitFor(() -> songs.getAdapter() != null);
        assertEquals(3, categories.getAdapter().getItemCount());
        // The first category's three songs; the grid repeats them once it is scrolled to its end.
        assertTrue(rows(songs).stream().anyMatch(row -> text(row, R.id.tvTitle).equals("Morning Light")));
        int count = songs.getAdapter().getItemCount();
        // Repeating three songs keeps the count a multiple of three above three, such as 6 after
        // one repeat.
        assertTrue(count > 3 && count % 3 == 0);
        assertEquals(View.GONE, home.findViewById(R.id.llNoData).getVisibility());
    }
}
