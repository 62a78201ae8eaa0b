/*
 * An animation listener that reapplies the activity's theme across parentView when the animation
 * starts. When the animation ends, it detaches childView from parentView and recycles the bitmap.
 * Cancel and repeat need no handling.
 */
package filemanager.ui.anim;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.garronex.filemanager.base.BaseActivity;

import app.filemanager.ui.FileUtils;

public class RemoveViewAnimListener implements Animator.AnimatorListener {
    public final BaseActivity activity;
    public final View parentView;
    public final View childView;
    public final Bitmap bitmap;

    public RemoveViewAnimListener(BaseActivity activity, View parentView, View childView, Bitmap bitmap) {
        this.activity = activity;
        this.parentView = parentView;
        this.childView = childView;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        FileUtils.applyThemeRecursive(parentView, activity.getTheme());
    }

    /**
     * parentView must be a ViewGroup for the cast to succeed. Once recycled, the bitmap can no
     * longer be drawn, so nothing may still display it. A cancelled Animator also reports end, so
     * this cleanup runs in that case too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((ViewGroup) parentView).removeView(childView);
        bitmap.recycle();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
