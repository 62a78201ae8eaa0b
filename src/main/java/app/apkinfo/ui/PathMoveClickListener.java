/*
 * Copies the FileInfoDialog's file path to the clipboard through FileUtils and then dismisses the
 * dialog, so one tap on label9 does both.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.media.load.FileUtils;

public final class PathMoveClickListener implements View.OnClickListener {
    @NonNull
    public final FileInfoDialog owner;

    public PathMoveClickListener(@NonNull final FileInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        @NonNull final FileInfoDialog dialog = this.owner;
        FileUtils.copyPathToClipboard(dialog.context, dialog.file.getPath());
        dialog.dialog.dismiss();
    }
}
