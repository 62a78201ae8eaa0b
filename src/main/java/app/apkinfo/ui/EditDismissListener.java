/*
 * Closes the shortcut-name dialog that EditDialogBinder stored in holder.dialog, without creating
 * anything.
 */
package app.apkinfo.ui;

import android.view.View;

public final class EditDismissListener implements View.OnClickListener {
    public final RenameDialog holder;

    public EditDismissListener(RenameDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.dialog.dismiss();
    }
}
