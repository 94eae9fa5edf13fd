package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that always measures as a square. It keeps the normal measurement and then sets both
 * sides to the smaller measured side. For example, 300×200 becomes 200×200.
 */
public class SB_SquareImageView extends AppCompatImageView {
    public SB_SquareImageView(Context context) {
        super(context);
    }

    public SB_SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SB_SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // The normal measure must run first so the measured width and height exist to compare.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (width < height)
            setMeasuredDimension(width, width);
        else
            setMeasuredDimension(height, height);
    }
}
