/*
 * Does for the icon what the title's listener does: opens a FileBrowserDialog at the current path
 * and routes the chosen folder back through PathSelectedCallback.
 */
package app.apkinfo.ui;

import android.view.View;

public final class PickFolderListener implements View.OnClickListener {
    public final DeleteScanDialog owner;

    public PickFolderListener(DeleteScanDialog deleteScanDialog) {
        this.owner = deleteScanDialog;
    }

    @Override
    public final void onClick(View view) {
        DeleteScanDialog deleteScanDialog = this.owner;
        FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(deleteScanDialog.context, deleteScanDialog.path);
        fileBrowserDialog.resultCallback = new PathSelectedCallback(deleteScanDialog);
    }
}
