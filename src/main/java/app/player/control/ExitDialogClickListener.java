/*
 * Shares the top bar's current media item through FileUtils.shareVideo when clicked, then
 * dismisses the bar's popup menu.
 */
package app.player.control;

import android.view.View;

import app.media.load.FileUtils;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final PlayerTopBar dialog;

    public ExitDialogClickListener(PlayerTopBar dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PlayerTopBar dialog = this.dialog;
        // Arguments go item first, then context, the reverse of the openVideo call.
        FileUtils.shareVideo(dialog.mediaItem, dialog.getContext());
        dialog.popupWindow.dismiss();
    }
}
