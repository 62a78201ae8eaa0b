/*
 * Opens an AppDetailDialog for the same APK file and path, then dismisses the info dialog that
 * FileInfoDialogBinder stored on the holder.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ApkInfoHolder owner;

    public ConfirmClickListener(ApkInfoHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkInfoHolder ownerVar = owner;
        new AppDetailDialog(ownerVar.context, ownerVar.apkFile, ownerVar.filePath);
        ownerVar.dialog.dismiss();
    }
}
