/*
 * When the scan dialog's title is tapped, opens a FileBrowserDialog at the current path and sets a
 * PathSelectedCallback so the picked folder updates the title and the path.
 */
package app.apkinfo.ui;

import android.view.View;

public final class PathPickClickListener implements View.OnClickListener {
    public final DeleteScanDialog owner;

    public PathPickClickListener(DeleteScanDialog deleteScanDialog) {
        this.owner = deleteScanDialog;
    }

    @Override
    public final void onClick(View view) {
        DeleteScanDialog deleteScanDialog = this.owner;
        FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(deleteScanDialog.context, deleteScanDialog.path);
        fileBrowserDialog.resultCallback = new PathSelectedCallback(deleteScanDialog);
    }
}
