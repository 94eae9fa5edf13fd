package brilevio.lyrical.particle.bit.videostatus.Saver.Extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The status viewer's pager. A pinch on a zoomable page can hand ViewPager a pointer index it
 * no longer has, which it reports as IllegalArgumentException; such an event is not intercepted.
 */
public class SB_CustomViewPager extends ViewPager {

    public SB_CustomViewPager(Context context) {
        super(context);
    }

    public SB_CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
