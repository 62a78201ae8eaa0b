/*
 * Closes the FileDetailDialog's dialog when its view is tapped, sending no result to any listener.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissPrimaryDialogListener implements View.OnClickListener {
    public final FileDetailDialog owner;

    public DismissPrimaryDialogListener(FileDetailDialog itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss();
    }
}
