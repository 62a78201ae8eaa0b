/*
 * Starts a filtered scan on a new thread from the scan dialog's current inputs: the path, the name
 * and path texts, and a date range in seconds.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class SearchClickListener implements View.OnClickListener {
    public final DeleteScanDialog owner;

    public SearchClickListener(DeleteScanDialog deleteScanDialog) {
        this.owner = deleteScanDialog;
    }

    @Override
    public final void onClick(View view) {
        DeleteScanDialog deleteScanDialog = this.owner;
        // The range runs from the start of the first day to the end of the last day
        int startSeconds = FileUtils.parseDateToSeconds(deleteScanDialog.extInput.getText().toString() + "000000", "yyyyMMddHHmmss");
        // The inputs must hold a yyyyMMdd day so that, with the six appended digits, they match
        // the yyyyMMddHHmmss pattern.
        int endSeconds = FileUtils.parseDateToSeconds(deleteScanDialog.sizeInput.getText().toString() + "235959", "yyyyMMddHHmmss");
        new Thread(new ScanFilterTask(deleteScanDialog, deleteScanDialog.items, deleteScanDialog.path, deleteScanDialog.nameInput.getText().toString(), deleteScanDialog.pathInput.getText().toString(), startSeconds, endSeconds)).start();
    }
}
