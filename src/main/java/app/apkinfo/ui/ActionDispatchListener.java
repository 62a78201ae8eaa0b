/*
 * Routes a tap on the info action of a bottom dialog to the info dialog that fits the holder's
 * layoutMode, then closes the bottom dialog. It reads the holder's context, node and name and
 * keeps no state of its own, so any layoutMode other than 1, 4, 6 or 7 falls through to
 * FileInfoDialog.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ActionDispatchListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public ActionDispatchListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        // Each layout mode has its own info dialog
        if (bottomDialogHolder.layoutMode == 1) {
            new FileStatsDialog(bottomDialogHolder.context, bottomDialogHolder.node, bottomDialogHolder.name);
        } else if (bottomDialogHolder.layoutMode == 4) {
            new FileDetailDialogHolder(bottomDialogHolder.context, bottomDialogHolder.node);
        } else if (bottomDialogHolder.layoutMode == 6) {
            new ImageInfoDialog2(bottomDialogHolder.context, bottomDialogHolder.node, bottomDialogHolder.name);
        } else if (bottomDialogHolder.layoutMode == 7) {
            new ApkInfoHolder(bottomDialogHolder.context, bottomDialogHolder.node, bottomDialogHolder.name);
        } else {
            new FileInfoDialog(bottomDialogHolder.context, bottomDialogHolder.node, bottomDialogHolder.name);
        }
        // Closing comes last in every branch, so the chosen info dialog is built from the holder's
        // fields while they are still in place.
        bottomDialogHolder.dialog.dismiss();
    }
}
