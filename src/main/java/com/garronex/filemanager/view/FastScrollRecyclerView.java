/*
 * Draws a fast-scroll thumb and lets it be dragged, using the dragging flag shared by the touch
 * and draw methods. onInterceptTouchEvent claims a press that lands on the thumb and sets
 * dragging. From then on onTouchEvent turns the finger's height into an adapter position, until
 * ACTION_UP or ACTION_CANCEL clears the flag. draw places the thumb from the current scroll offset
 * and, while dragging, adds a bubble with the section text of the first visible item.
 */
package com.garronex.filemanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.control.SectionIndexer;

/**
 * A RecyclerView with a fast-scroll thumb on its right edge. Dragging the thumb jumps through the
 * list, and a bubble beside it shows the section the adapter names for that position.
 */
public class FastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes are in pixels, converted from 6dp and 48dp through the display density.
     */
    private final float thumbWidth, thumbHeight;
    private boolean dragging;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbWidth = 6 * density;
        thumbHeight = 48 * density;
        paint.setTextSize(16 * density);
    }

    /** Scrolls position to the top of the list. */
    public void scrollToIndex(int position) {
        // An offset of 0 puts the item at the top of a LinearLayoutManager; other layout managers
        // only bring the item into view.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    private boolean scrollable() {
        // If the content is no taller than the view, no thumb is drawn and no drag can begin.
        return computeVerticalScrollRange() > getHeight();
    }

    private float thumbTop() {
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        // Example at density 1: height 1000, range 4000 and offset 2000 give 952 * 2000 / 4000 =
        // 476. A range of 0 or less returns 0, which avoids dividing by zero.
        return range <= 0 ? 0 : (getHeight() - thumbHeight) * computeVerticalScrollOffset() / range;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The hit area is four thumb widths wide, 24dp measured from the right edge, and spans the
        // thumb's height.
        if (e.getAction() == MotionEvent.ACTION_DOWN && scrollable() && e.getX() > getWidth() - thumbWidth * 4
                && e.getY() >= thumbTop() && e.getY() <= thumbTop() + thumbHeight) {
            dragging = true;
            // Returning true takes the gesture away from the children, so the rest of it goes to
            // onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) return super.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        } else if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            // The fraction is clamped, so a finger above or below the view picks the first or last
            // item. Example: y 500 of 1000 with 101 items gives round(0.5 * 100) = 50.
            float fraction = Math.max(0, Math.min(1, e.getY() / getHeight()));
            scrollToIndex(Math.round(fraction * (getAdapter().getItemCount() - 1)));
        }
        // Redrawing after ACTION_UP as well removes the bubble once dragging is false.
        invalidate();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!scrollable()) return;
        float top = thumbTop();
        paint.setColor(0x99757575);
        canvas.drawRect(getWidth() - thumbWidth, top, getWidth(), top + thumbHeight, paint);
        // The bubble needs both a SectionTitleProvider adapter and a LinearLayoutManager to find
        // the first visible position.
        if (dragging && getAdapter() instanceof SectionIndexer.SectionTitleProvider && getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            // A position of -1, meaning no visible item, yields no section and so no bubble.
            CharSequence section = position < 0 ? null : ((SectionIndexer.SectionTitleProvider) getAdapter()).getSectionText(position);
            if (section != null && section.length() > 0) {
                // The bubble's diameter is 2.5 times the text size, and its right edge sits three
                // thumb widths from the view's edge, centred on the thumb's height.
                float size = paint.getTextSize() * 2.5f, right = getWidth() - thumbWidth * 3;
                paint.setColor(0xFF3F51B5);
                canvas.drawCircle(right - size / 2, top + thumbHeight / 2, size / 2, paint);
                paint.setColor(0xFFFFFFFF);
                paint.setTextAlign(Paint.Align.CENTER);
                // Moving the baseline down by a third of the text size roughly centres the glyphs
                // vertically in the circle.
                canvas.drawText(section.toString(), right - size / 2, top + thumbHeight / 2 + paint.getTextSize() / 3, paint);
            }
        }
    }
}
