/*
 * Drives a RoundRectDrawable from a ValueAnimator: on each animation frame it copies the animated
 * value into the drawable's progress and asks for a redraw.
 */
package app.player.control;

import android.animation.ValueAnimator;

public class DrawableAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RoundRectDrawable drawable;

    public DrawableAnimatorUpdateListener(RoundRectDrawable roundRectDrawable) {
        this.drawable = roundRectDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as ofFloat does; any other type fails this cast.
        this.drawable.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Without invalidateSelf, draw would not run again and the new progress would not show.
        this.drawable.invalidateSelf();
    }
}
