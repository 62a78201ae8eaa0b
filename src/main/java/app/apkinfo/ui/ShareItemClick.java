package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

// OnClickListener: shares the popup's file, choosing the share helper by the
// type of the first selected item, then closes the popup.
public final class ShareItemClick implements View.OnClickListener {
    public final ApkActionPopup owner;

    @Override public final void onClick(View v) {
        ApkActionPopup vm = owner;
        // Items must be non-empty here, or get(0) throws. Only the first item's type is used, and
        // the shared file is vm.apkFile, not that item.
        int mime = vm.items.get(0).index;
        if (mime == 6) {
            FileUtils.shareImage(vm.apkFile, vm.context);
        } else if (mime == 4) {
            FileUtils.shareVideo(vm.apkFile, vm.context);
        } else {
            FileUtils.shareFile(vm.apkFile, vm.context);
        }
        // The popup closes whichever share helper ran.
        vm.popupWindow.dismiss();
    }

    public ShareItemClick(ApkActionPopup o) { owner = o; }
}
