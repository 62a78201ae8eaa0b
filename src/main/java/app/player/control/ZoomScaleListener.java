/*
 * Forwards pinch gestures from a ScaleGestureDetector to a ZoomImageView's scale and scaleEnd
 * methods.
 */
package app.player.control;

import android.view.ScaleGestureDetector;

import com.garronex.filemanager.view.ZoomImageView;

public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final ZoomImageView imageView;

    public ZoomScaleListener(ZoomImageView imageView) {
        super();
        this.imageView = imageView;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true marks the event as handled, so the detector measures the next scale
        // factor from this point.
        imageView.scale(detector);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        imageView.scaleEnd(detector);
    }
}
