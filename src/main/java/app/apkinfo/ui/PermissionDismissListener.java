/*
 * Closes the info dialog that PermissionDialogBinder stored in holder.dialog, leaving the reminder
 * setting unchanged.
 */
package app.apkinfo.ui;

import android.view.View;

public final class PermissionDismissListener implements View.OnClickListener {
    public final InfoDialog holder;

    public PermissionDismissListener(InfoDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.dialog.dismiss();
    }
}
