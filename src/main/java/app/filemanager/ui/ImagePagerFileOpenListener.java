/*
 * Click handler that opens an ImageInfoDialog for the pager's current image, or shows an error tip
 * if the file no longer exists.
 */
package app.filemanager.ui;

import android.view.View;

import app.apkinfo.ui.ImageInfoDialog;
import com.garronex.filemanager.ImagePagerActivity;
import com.kongzue.dialogx.dialogs.PopTip;

public final class ImagePagerFileOpenListener implements View.OnClickListener {
    public final ImagePagerActivity activity;

    public ImagePagerFileOpenListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImagePagerActivity activity = this.activity;
        // Checked at click time because the file may have been moved or deleted since the pager
        // loaded it. imageIndex must be a valid index into imagePaths.
        if (activity.currentInfo.exists()) {
            new ImageInfoDialog(activity, activity.imagePaths.get(activity.imageIndex), 1, activity.currentInfo);
        } else {
            PopTip.show("操作失败,该文件已经被移动或者删除");
        }
    }
}
