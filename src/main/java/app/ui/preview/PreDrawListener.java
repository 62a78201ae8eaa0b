/*
 * One-time pre-draw hook on the preview image that resumes the activity's postponed enter
 * transition once the image is about to be drawn.
 */
package app.ui.preview;

import android.view.ViewTreeObserver;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ImagePreviewFragment fragment;

    public PreDrawListener(ImagePreviewFragment imagePreviewFragment) {
        fragment = imagePreviewFragment;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so the transition is resumed only once. Returning
        // true lets this frame draw.
        fragment.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.getActivity().supportStartPostponedEnterTransition();
        return true;
    }
}
