/*
 * Draws a filled shape from x 0 to a progress position, with rounded top-left and bottom-left
 * corners and a square right edge. progress and total share units, and the fill ends at
 * progress/total of the bounds' width. DrawableAnimatorUpdateListener sets progress and
 * invalidates, so each frame rebuilds the path in draw.
 */
package app.player.control;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    public int cornerRadius;
    public int color;
    public final Paint paint;
    /**
     * Right end of the fill, in the same units as total.
     */
    public float progress;
    public float offsetX;
    /**
     * Full-scale value: progress equal to total fills the whole width of the bounds.
     */
    public float total;
    public int padding;

    public RoundRectDrawable(int cornerRadius, float total, int color, int alpha, int padding, DrawableAnimatorUpdateListener listener) {
        Paint paint = new Paint();
        this.paint = paint;
        new RectF();
        this.offsetX = 0.0f;
        this.progress = 0.0f;
        this.total = total;
        this.cornerRadius = cornerRadius;
        this.color = color;
        this.padding = padding;
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint p = this.paint;
        p.setColor(color);
        Rect rect = getBounds();
        int boundsLeft = rect.left;
        // Pixels per progress unit: bounds 200 px wide with total 100 give 2 px per unit, so
        // progress 25 ends the fill at left + 50.
        float unitWidth = ((rect.right - boundsLeft) * 1.0f) / total;
        float progressRight = progress * unitWidth + boundsLeft;
        float bottom = rect.bottom;

        float rx = cornerRadius;
        float ry = rx;
        Path path = new Path();
        // Negative corner radii become square corners.
        if (rx < 0) {
            rx = 0.0f;
        }
        if (ry < 0) {
            ry = 0.0f;
        }
        float left = 0.0f;
        float top = 0.0f;
        float width = progressRight - left;
        float height = bottom - top;
        float halfWidth = width / 2.0f;
        // Radii are capped at half the width and height so the curves cannot overlap; radius 40 on
        // a 50 by 30 fill becomes rx 25, ry 15.
        if (rx > halfWidth) {
            rx = halfWidth;
        }
        float halfHeight = height / 2.0f;
        if (ry > halfHeight) {
            ry = halfHeight;
        }
        float innerWidth = width - (rx * 2.0f);
        float innerHeight = height - (2.0f * ry);
        // The path starts on the right edge, ry below the top, and is traced counter-clockwise
        // with relative moves.
        float startX = left + progressRight;
        path.moveTo(startX, ry + top);
        path.rLineTo(0.0f, -ry);
        path.rLineTo(-rx, 0.0f);
        path.rLineTo(-innerWidth, 0.0f);
        float negativeRx = -rx;
        // Quadratic curve with its control point at the top-left corner, rounding that corner by
        // rx and ry.
        path.rQuadTo(negativeRx, 0.0f, negativeRx, ry);
        path.rLineTo(0.0f, innerHeight);
        // The bottom-left corner is rounded the same way; the right-hand corners use straight
        // lines only, so the leading edge stays square.
        path.rQuadTo(0.0f, ry, rx, ry);
        path.rLineTo(innerWidth, 0.0f);
        path.rLineTo(rx, 0.0f);
        path.rLineTo(0.0f, -ry);
        // Ends back at the start point, ry below the top, before close.
        path.rLineTo(0.0f, -innerHeight);
        path.close();

        canvas.drawPath(path, p);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rest of the bounds is left unpainted and the paint may carry
        // partial alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
