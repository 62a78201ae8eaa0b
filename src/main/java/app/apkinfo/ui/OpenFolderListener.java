/*
 * Opens a ConfirmInputDialog for the FileBrowserDialog's current directory path; the new instance
 * is not stored here.
 */
package app.apkinfo.ui;

import android.view.View;

public final class OpenFolderListener implements View.OnClickListener {
    public final FileBrowserDialog owner;

    public OpenFolderListener(FileBrowserDialog fileBrowserDialog) {
        this.owner = fileBrowserDialog;
    }

    @Override
    public final void onClick(View view) {
        FileBrowserDialog fileBrowserDialog = this.owner;
        new ConfirmInputDialog(fileBrowserDialog.context, fileBrowserDialog.currentPath.getPath());
    }
}
