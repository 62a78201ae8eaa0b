/*
 * Draws a round check box from two pieces of state: checked, the logical value, and fill, a
 * drawing fraction from 0 to 1. setChecked updates checked at once and either sets fill straight
 * away or animates it over 200 ms. Each frame of the animation redraws the view. onDraw paints a
 * grey ring, a blue disc of radius times fill, and a white tick once fill passes one half.
 */
package com.garronex.filemanager.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box. Its owner's click listener sets it; a change can fill or empty the circle
 * with a short animation.
 */
public class SmoothCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private float fill;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets the view receive taps, but the view itself never toggles checked.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // checked changes before the animation runs, so isChecked already reports the new value
        // while the circle is still filling.
        this.checked = checked;
        float target = checked ? 1f : 0f;
        if (animate) {
            // The animation starts from the current fill, so a change made mid-animation continues
            // from the circle's present size.
            ValueAnimator animator = ValueAnimator.ofFloat(fill, target).setDuration(200);
            animator.addUpdateListener(a -> {
                fill = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            fill = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking 2 pixels off the radius keeps the 3-pixel ring inside the view's bounds.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFF9E9E9E);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3F51B5);
        canvas.drawCircle(cx, cy, radius * fill, paint);
        // The tick shows only once the disc covers more than half the radius, and it is drawn with
        // the same 3-pixel stroke.
        if (fill > 0.5f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, paint);
            canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, paint);
        }
    }
}
