/*
 * Closes the create-folder dialog that RenameDialogBinder stored in holder.dialog, creating no
 * folder.
 */
package app.apkinfo.ui;

import android.view.View;

public final class RenameDismissListener implements View.OnClickListener {
    public final ConfirmInputDialog holder;

    public RenameDismissListener(ConfirmInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.dialog.dismiss();
    }
}
