package brilevio.lyrical.particle.bit.videostatus.Saver.Extra;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch, between the size it was laid out at and four times
 * that.
 */
public class SB_TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private ScaleGestureDetector scaleDetector;
    /**
     * The matrix of the unzoomed image, taken at the first pinch.
     */
    private Matrix baseMatrix = new Matrix();
    private Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;

    public SB_TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public SB_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The first pinch takes over the matrix that the layout's scale type gave.
                if (getScaleType() != ScaleType.MATRIX) {
                    baseMatrix.set(getImageMatrix());
                    zoomMatrix.set(baseMatrix);
                    setScaleType(ScaleType.MATRIX);
                }
                float newZoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
                if (newZoom == 1f) {
                    zoomMatrix.set(baseMatrix);
                } else {
                    float factor = newZoom / zoom;
                    zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                zoom = newZoom;
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While two fingers are down the pinch is this view's, not a swipe of the pager.
        if (event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
