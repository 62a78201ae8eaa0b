/*
 * Receives the folder browser's result and applies it to the scan dialog: the title shows it and
 * path keeps it for the next scan.
 */
package app.apkinfo.ui;

import java.util.List;
import java.util.Objects;

import app.ui.callback.ResultCallback;

public final class PathSelectedCallback implements ResultCallback {
    public final DeleteScanDialog owner;

    public PathSelectedCallback(DeleteScanDialog deleteScanDialog) {
        this.owner = deleteScanDialog;
    }

    @Override
    public final void onResult(Object obj) {
        DeleteScanDialog deleteScanDialog = this.owner;
        Objects.requireNonNull(deleteScanDialog);
        // The result must be a List whose first element is a String; an empty list throws.
        String str = (String) ((List) obj).get(0);
        deleteScanDialog.title.setText(str);
        deleteScanDialog.path = str;
    }
}
