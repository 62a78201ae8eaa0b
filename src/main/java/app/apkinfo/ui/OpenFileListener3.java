/*
 * Copies the detail dialog's file path to the clipboard and closes the dialog;
 * FileInfoDialogBinder2 attaches it to the view named permissionView.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class OpenFileListener3 implements View.OnClickListener {
    public final FileDetailDialogHolder owner;

    public OpenFileListener3(FileDetailDialogHolder fileDetailDialogHolder) {
        this.owner = fileDetailDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        FileDetailDialogHolder fileDetailDialogHolder = this.owner;
        FileUtils.copyPathToClipboard(fileDetailDialogHolder.context, fileDetailDialogHolder.fileEntry.getPath());
        fileDetailDialogHolder.dialog.dismiss();
    }
}
