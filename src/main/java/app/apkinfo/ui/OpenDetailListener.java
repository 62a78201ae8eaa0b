/*
 * Opens a FileActionDialog for the holder's node and then closes the bottom dialog, so only the
 * action dialog stays on screen.
 */
package app.apkinfo.ui;

import android.view.View;

public final class OpenDetailListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public OpenDetailListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        new FileActionDialog(bottomDialogHolder.context, bottomDialogHolder.node);
        bottomDialogHolder.dialog.dismiss();
    }
}
