/*
 * Closes the scan dialog stored by InputDialogBindListener; no search starts and the chosen path
 * stays in the owner.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final DeleteScanDialog owner;

    public DismissDialogListener(DeleteScanDialog deleteScanDialog) {
        this.owner = deleteScanDialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
