/*
 * Click handler that opens a FileActionDialog for the image currently shown in the pager and then
 * closes its more-options popup.
 */
package app.filemanager.ui;

import android.view.View;

import app.apkinfo.ui.FileActionDialog;
import com.garronex.filemanager.ImagePagerActivity;

public final class ImagePagerDeleteListener implements View.OnClickListener {
    public final ImagePagerActivity activity;

    public ImagePagerDeleteListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImagePagerActivity activity = this.activity;
        new FileActionDialog(activity, activity.currentInfo);
        activity.morePopup.dismiss();
    }
}
