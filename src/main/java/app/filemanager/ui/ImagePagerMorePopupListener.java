/*
 * Builds the image pager's more-options popup, shows it below maskView and wires its four menu
 * entries to the other ImagePager listeners, each of which dismisses this same popup. If the
 * current file is gone, it shows an error tip instead.
 */
package app.filemanager.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronex.filemanager.ImagePagerActivity;
import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.PopTip;

public final class ImagePagerMorePopupListener implements View.OnClickListener {
    public final ImagePagerActivity activity;

    public ImagePagerMorePopupListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImagePagerActivity activity = this.activity;
        if (activity.currentInfo.exists()) {
            // A fresh layout is inflated on every click, so the listeners are attached to new
            // views each time.
            activity.morePopup.setContentView(LayoutInflater.from(activity)
                    .inflate(R.layout.popup_image_more, null));
            activity.morePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable and outside-touchable with a background drawable set lets a tap
            // outside, or the back key, close the popup.
            activity.morePopup.setFocusable(true);
            activity.morePopup.setTouchable(true);
            activity.morePopup.setOutsideTouchable(true);
            activity.morePopup.setBackgroundDrawable(new ColorDrawable(0x80000));
            activity.morePopup.showAsDropDown(activity.maskView, 0, 0);
            // Handlers are attached after showAsDropDown, on the content view just set. By the
            // code rather than the ids: menu_rename opens SimpleInfoDialog, menu_properties
            // shares, menu_delete opens FileActionDialog and menu_share opens CopyProgressDialog.
            activity.morePopup.getContentView()
                    .findViewById(R.id.menu_rename)
                    .setOnClickListener(new ImagePagerPopupListener(activity));
            activity.morePopup.getContentView()
                    .findViewById(R.id.menu_properties)
                    .setOnClickListener(new ImagePagerDismissListener(activity));
            activity.morePopup.getContentView()
                    .findViewById(R.id.menu_delete)
                    .setOnClickListener(new ImagePagerDeleteListener(activity));
            activity.morePopup.getContentView()
                    .findViewById(R.id.menu_share)
                    .setOnClickListener(new ImagePagerShareListener(activity));
        } else {
            PopTip.show("操作失败,该文件已经被移动或者删除");
        }
    }
}
