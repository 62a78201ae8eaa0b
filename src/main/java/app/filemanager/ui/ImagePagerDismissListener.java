/*
 * Click handler that shares the pager's current image through FileUtils.shareImage and closes the
 * more-options popup. The popup attaches it to menu_properties.
 */
package app.filemanager.ui;

import android.view.View;

import app.media.load.FileUtils;
import com.garronex.filemanager.ImagePagerActivity;

public final class ImagePagerDismissListener implements View.OnClickListener {
    public final ImagePagerActivity activity;

    public ImagePagerDismissListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImagePagerActivity activity = this.activity;
        FileUtils.shareImage(activity.currentInfo, activity);
        activity.morePopup.dismiss();
    }
}
