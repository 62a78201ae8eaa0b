/*
 * Opens the top bar's current media item through FileUtils.openVideo when clicked, then dismisses
 * the bar's popup menu.
 */
package app.player.control;

import android.view.View;

import app.media.load.FileUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final PlayerTopBar dialog;

    public ActionClickListener(PlayerTopBar dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PlayerTopBar dialog = this.dialog;
        FileUtils.openVideo(dialog.getContext(), dialog.mediaItem);
        // Dismissal comes after the open call, once the item has been handed over.
        dialog.popupWindow.dismiss();
    }
}
