/*
 * Shows the rate-us layout. Its button opens the app's store listing for the running package and
 * then closes this screen.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import brilevio.lyrical.particle.bit.videostatus.R;

/**
 * Asks for a rating; the button opens the app's store page, as the About screen does.
 */
public class SB_RateUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);

        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing is chosen by getPackageName(), so it matches whichever package is
                // installed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                // Because the screen finishes at once, leaving the store does not return to it.
                finish();
            }
        });
    }
}
