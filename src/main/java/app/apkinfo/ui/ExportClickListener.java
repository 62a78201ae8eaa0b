/*
 * Copies the APK file's path to the clipboard and dismisses the info dialog. FileInfoDialogBinder
 * attaches this listener to the installer view.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class ExportClickListener implements View.OnClickListener {
    public final ApkInfoHolder owner;

    public ExportClickListener(ApkInfoHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkInfoHolder ownerVar = owner;
        FileUtils.copyPathToClipboard(ownerVar.context, ownerVar.apkFile.getPath());
        ownerVar.dialog.dismiss();
    }
}
