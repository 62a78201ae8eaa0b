/*
 * Closes the delete confirmation list dialog without deleting anything; FileListBinder attaches it
 * to the title text.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissListDialogListener implements View.OnClickListener {
    public final FileDeleteManager owner;

    public DismissListDialogListener(FileDeleteManager fileListHolder) {
        owner = fileListHolder;
    }

    @Override
    public final void onClick(View view) {
        owner.confirmDialog.dismiss();
    }
}
