/*
 * Maps gestures on a ZoomImageView to its static helpers. A double tap zooms at the touch point, a
 * scroll pans, a fling pans with decaying motion, and a confirmed single tap runs the view's click
 * listener. Fling state lives on the view: lastX, lastY, scroller and flingAnimator all belong to
 * the image view and are changed here.
 */
package app.player.control;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garronex.filemanager.view.ZoomImageView;

public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ZoomImageView imageView;

    public ZoomGestureListener(ZoomImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ZoomImageView.doubleTapZoom(imageView, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scroll distances are the previous position minus the current one, so negating them moves
        // the image with the finger.
        ZoomImageView.translate(imageView, -distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts at the release point and is bounded to 0..image width and 0..image
        // height, and those sizes are also passed as the overscroll amounts.
        imageView.lastX = (int) e2.getX();
        imageView.lastY = (int) e2.getY();
        RectF bounds = ZoomImageView.getImageBounds(imageView);
        if (bounds == null) return false;
        int startX = imageView.lastX;
        int startY = imageView.lastY;
        int velX = Math.round(velocityX);
        int velY = Math.round(velocityY);
        int minX = 0;
        int maxX = Math.round(bounds.width());
        int minY = 0;
        int maxY = Math.round(bounds.height());
        if (startX != maxX || startY != maxY) {
            imageView.scroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY, maxX, maxY);
        }
        // Any running fling animator is ended first, so two animators never translate the image at
        // the same time.
        if (imageView.flingAnimator != null && imageView.flingAnimator.isStarted()) {
            imageView.flingAnimator.end();
        }
        // For 500 ms, each frame reads the scroller position and translates by the change since
        // the previous frame, e.g. x going from 120 to 135 moves the image 15 px.
        imageView.flingAnimator = ObjectAnimator.ofFloat(0, 1);
        imageView.flingAnimator.setDuration(500);
        imageView.flingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (imageView.scroller.computeScrollOffset()) {
                    int newX = imageView.scroller.getCurrX();
                    int translateXValue = newX - imageView.lastX;
                    imageView.lastX = newX;
                    int newY = imageView.scroller.getCurrY();
                    int translateYValue = newY - imageView.lastY;
                    imageView.lastY = newY;
                    if (translateXValue != 0 || translateYValue != 0) {
                        ZoomImageView.translate(imageView, translateXValue, translateYValue);
                    }
                }
            }
        });
        imageView.flingAnimator.start();
        return super.onFling(e1, e2, velocityX, velocityY);
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Taps do nothing when no click listener is set, but the event is still reported as
        // handled.
        if (imageView.clickListener != null) {
            imageView.clickListener.onClick(imageView);
        }
        return true;
    }
}
