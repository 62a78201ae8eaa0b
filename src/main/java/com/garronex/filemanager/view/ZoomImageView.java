/*
 * Zooms and pans one image through a single Matrix, which every change pushes to the view with
 * setImageMatrix. fitCenter sets the 1x state, and currentScale measures zoom against that fitted
 * scale. Touch events go to the ScaleGestureDetector first and reach the GestureDetector only when
 * no pinch is in progress. Both detectors get listener objects built with this view. scale,
 * scaleEnd and the static helpers doubleTapZoom, translate and getImageBounds read or change the
 * same matrix.
 */
package com.garronex.filemanager.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.OverScroller;

import app.player.control.ZoomGestureListener;
import app.player.control.ZoomScaleListener;

/**
 * An image that can be pinched or double-tapped to zoom (1x to 4x), dragged and flung; a single
 * tap goes to clickListener.
 */
public class ZoomImageView extends ImageView {
    /**
     * Measured against the fitted scale, not the image's own pixels.
     */
    public static final float MAX_SCALE = 4f;
    public int lastX, lastY;
    public OverScroller scroller;
    public ValueAnimator flingAnimator;
    public OnClickListener clickListener;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed, or the view would ignore the matrix set by setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is only stored and not passed to the superclass, so the view's own click
        // handling never calls it.
        clickListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The image is refitted only when the bounds change, so a layout pass that keeps the size
        // also keeps the zoom.
        if (changed) fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts at 1x.
        fitCenter();
    }

    /** The image fitted inside the view and centred: the 1x state. */
    private void fitCenter() {
        Drawable d = getDrawable();
        // Fitting is skipped before the first layout, when the width is 0, or for a drawable
        // without an intrinsic width. onLayout fits the image later once the size is known.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0) return 1f;
        // Example: a 1080x1920 view and a 2160x1440 image give min(0.5, 1.33) = 0.5; a matrix
        // scale of 1.0 then reads as 2x.
        float fit = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        // Only the X scale is read, which is enough because every scale step uses the same factor
        // on both axes.
        return values[Matrix.MSCALE_X] / fit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Skipping the GestureDetector during a pinch stops the pinch from also counting as a drag
        // or a tap. Returning true keeps the whole event stream coming to this view.
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    public void scale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float target = currentScale() * factor;
        // The factor is clamped so the result lands exactly on a limit. Example: at 3.5x, a factor
        // of 1.5 would give 5.25, so the factor becomes 4 / 3.5, about 1.14, and the zoom ends at
        // 4x.
        if (target < 1f) factor = 1f / currentScale();
        else if (target > MAX_SCALE) factor = MAX_SCALE / currentScale();
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        setImageMatrix(matrix);
    }

    public void scaleEnd(ScaleGestureDetector detector) {
        // A pinch that ends at 1x is refitted, which also re-centres an image that moved while
        // scaling about the focus point.
        if (currentScale() <= 1f) fitCenter();
    }

    /** Doubles the zoom around the tap, or goes back to 1x from any zoom. */
    public static void doubleTapZoom(ZoomImageView view, float x, float y) {
        if (view.currentScale() > 1f) {
            view.fitCenter();
        } else {
            // From 1x this gives 2x, with the tap point staying still on screen.
            view.matrix.postScale(2f, 2f, x, y);
            view.setImageMatrix(view.matrix);
        }
    }

    /** Moves a zoomed image; the 1x image stays put. */
    public static void translate(ZoomImageView view, float dx, float dy) {
        // Panning is not limited at the edges, so a zoomed image can be moved past them.
        if (view.currentScale() <= 1f) return;
        view.matrix.postTranslate(dx, dy);
        view.setImageMatrix(view.matrix);
    }

    /** Where the image is drawn inside the view, or null without an image. */
    public static RectF getImageBounds(ZoomImageView view) {
        Drawable d = view.getDrawable();
        if (d == null) return null;
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the image's intrinsic rectangle through the current matrix into view coordinates.
        view.matrix.mapRect(bounds);
        return bounds;
    }
}
