/*
 * Tapping the image closes the host activity through supportFinishAfterTransition, so any return
 * transition can play.
 */
package app.ui.preview;

import android.view.View;

public final class ToolbarBackListener implements View.OnClickListener
{
    public final ImagePreviewFragment fragment;

    public ToolbarBackListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.supportFinishAfterTransition();
    }
}
