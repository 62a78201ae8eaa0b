/*
 * Builds an info dialog for the current media item, fills its duration and resolution fields from
 * the player controller, then dismisses the top bar's popup menu.
 */
package app.player.control;

import android.view.View;

import app.filemanager.ui.FileUtils;
import app.apkinfo.ui.ImageInfoDialog;

public final class VideoInfoClickListener implements View.OnClickListener {
    public final PlayerTopBar dialog;

    public VideoInfoClickListener(PlayerTopBar dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PlayerTopBar dialog = this.dialog;
        ImageInfoDialog obj = new ImageInfoDialog(dialog.getContext(), dialog.path, 2, dialog.mediaItem);
        // The controller's duration is divided by 1000 before formatting, so 125500 becomes 125.
        String formatDuration = FileUtils.formatDuration(dialog.controller.getDuration() / 1000L);
        obj.copyView.setText(formatDuration);
        int[] videoSize = dialog.controller.getVideoSize();
        // Index 0 is shown as width and index 1 as height, for example "1920x1080".
        obj.sizeTextView.setText(videoSize[0] + "x" + videoSize[1]);

        dialog.popupWindow.dismiss();
    }
}
