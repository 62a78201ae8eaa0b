/*
 * Opens a RenameDialogHolder for the top bar's current media item when clicked, then dismisses the
 * bar's popup menu.
 */
package app.player.control;

import android.view.View;

import app.apkinfo.ui.RenameDialogHolder;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final PlayerTopBar dialog;

    public ShowDialogClickListener(PlayerTopBar dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PlayerTopBar dialog = this.dialog;
        // The instance is not stored; this handler does nothing with it beyond constructing it.
        new RenameDialogHolder(dialog.getContext(), dialog.mediaItem);
        dialog.popupWindow.dismiss();
    }
}
