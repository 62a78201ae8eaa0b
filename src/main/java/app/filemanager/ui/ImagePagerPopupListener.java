/*
 * Click handler that closes the more-options popup and opens a SimpleInfoDialog for the current
 * image with an ImageDeleteCallback attached.
 */
package app.filemanager.ui;

import android.view.View;

import app.apkinfo.ui.SimpleInfoDialog;
import com.garronex.filemanager.ImagePagerActivity;

public final class ImagePagerPopupListener implements View.OnClickListener {
    public final ImagePagerActivity activity;

    public ImagePagerPopupListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImagePagerActivity activity = this.activity;
        activity.morePopup.dismiss();
        // The callback is assigned after the constructor returns, so the dialog must not invoke it
        // during construction.
        new SimpleInfoDialog(activity, activity.currentInfo).callback = new ImageDeleteCallback(activity);
    }
}
