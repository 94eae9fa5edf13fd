/*
 * Supplies the tabs of the saver screen to a ViewPager. Position 0 is a new SB_Image_Fragment, 1 a
 * new SB_Video_Fragment and 2 a new SB_Message_Fragment. The page count is whatever the caller
 * passes in.
 */
package brilevio.lyrical.particle.bit.videostatus.Saver.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import brilevio.lyrical.particle.bit.videostatus.Saver.Activity.SB_Saver_MainActivity;
import brilevio.lyrical.particle.bit.videostatus.Saver.Fragment.SB_Image_Fragment;
import brilevio.lyrical.particle.bit.videostatus.Saver.Fragment.SB_Message_Fragment;
import brilevio.lyrical.particle.bit.videostatus.Saver.Fragment.SB_Video_Fragment;

public class SB_ViewPager_Adapter extends FragmentPagerAdapter {
    int pageCount;
    SB_Saver_MainActivity mainActivity;

    public SB_ViewPager_Adapter(FragmentManager fragmentManager, SB_Saver_MainActivity mainActivity, int pageCount) {
        super(fragmentManager);
        this.mainActivity = mainActivity;
        this.pageCount = pageCount;
    }

    public Fragment getItem(int position) {
        if (position == 0) {
            return new SB_Image_Fragment();
        }
        if (position == 1) {
            return new SB_Video_Fragment();
        }
        // Fragments exist only for positions 0 to 2. With a pageCount above 3, getItem would
        // return null for positions 3 and up.
        if (position != 2) {
            return null;
        }
        return new SB_Message_Fragment();
    }

    public int getCount() {
        return this.pageCount;
    }
}
