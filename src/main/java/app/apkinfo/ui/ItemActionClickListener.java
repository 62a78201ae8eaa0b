/*
 * Copies the path of the ImageInfoDialog2's file to the clipboard through FileUtils, then
 * dismisses the dialog, so every click both copies and closes.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.media.load.FileUtils;

public final class ItemActionClickListener implements View.OnClickListener {

    @NonNull
    public final ImageInfoDialog2 owner;

    public ItemActionClickListener(@NonNull ImageInfoDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        @NonNull final ImageInfoDialog2 dialog = this.owner;
        FileUtils.copyPathToClipboard(dialog.context, dialog.file.getPath());
        dialog.dialog.dismiss();
    }
}
