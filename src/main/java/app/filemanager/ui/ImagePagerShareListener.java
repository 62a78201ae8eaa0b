/*
 * Click handler that opens a CopyProgressDialog over the pager's rootImageInfos, closes the popup
 * and posts the first image's path on the EventBus.
 */
package app.filemanager.ui;

import android.view.View;

import app.apkinfo.ui.CopyProgressDialog;
import filemanager.model.StringValueBean;
import com.garronex.filemanager.ImagePagerActivity;

public final class ImagePagerShareListener implements View.OnClickListener {
    public final ImagePagerActivity activity;

    public ImagePagerShareListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImagePagerActivity activity = this.activity;
        new CopyProgressDialog(activity, activity.rootPath, activity.rootImageInfos, 1);
        activity.morePopup.dismiss();
        StringValueBean data = new StringValueBean();
        // rootImageInfos must be non-empty or get(0) throws. The post is not sticky, so only
        // subscribers already registered receive the path.
        data.value = activity.rootImageInfos.get(0).getPath();
        org.greenrobot.eventbus.EventBus.getDefault().post(data);
    }
}
