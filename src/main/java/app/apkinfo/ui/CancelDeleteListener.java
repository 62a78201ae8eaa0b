/*
 * Closes the delete dialog held by a RenameDialogHolder without deleting anything;
 * DeleteDialogBinder attaches it to the title view.
 */
package app.apkinfo.ui;

import android.view.View;

public final class CancelDeleteListener implements View.OnClickListener {
    public final RenameDialogHolder owner;

    public CancelDeleteListener(RenameDialogHolder renameDialogHolder) {
        this.owner = renameDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        // holder.dialog is set by DeleteDialogBinder before this listener is created, so it is
        // present by the time a click arrives.
        this.owner.dialog.dismiss();
    }
}
