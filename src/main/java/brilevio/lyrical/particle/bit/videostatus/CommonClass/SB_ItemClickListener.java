package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.view.View;

/**
 * This has a single method, so a lambda can implement it.
 */
public interface SB_ItemClickListener {
	
	/**
	 * Called when an item of an adapter is clicked.
	 * @param v
	 * @param position
	 */
    void onItemClick(View v, int position);
}
