/*
 * Copies the popup's title, not a file path, to the clipboard through
 * FileUtils.copyPathToClipboard, then closes the popup.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final ApkActionPopup owner;

    public ShareClickListener(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;
        FileUtils.copyPathToClipboard(ownerVar.context, ownerVar.title);
        ownerVar.popupWindow.dismiss();
    }
}
