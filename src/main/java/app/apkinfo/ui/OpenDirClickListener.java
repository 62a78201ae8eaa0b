/*
 * Opens a RenameDialog for the popup's APK file, passing its name and full path, then closes the
 * popup; its constructor alone builds the dialog.
 */
package app.apkinfo.ui;

import android.view.View;

public final class OpenDirClickListener implements View.OnClickListener {
    public final ApkActionPopup owner;

    public OpenDirClickListener(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;
        new RenameDialog(ownerVar.context, ownerVar.apkFile.getName(), ownerVar.apkFile.getPath());
        ownerVar.popupWindow.dismiss();
    }
}
