/*
 * Passes the FileInfoDialog's file and context to FileUtils.openImage and then dismisses the
 * dialog; FileDetailDialogBinder attaches it to label10.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.media.load.FileUtils;

public final class PathCopyClickListener implements View.OnClickListener {

    @NonNull
    public final FileInfoDialog owner;

    public PathCopyClickListener(@NonNull final FileInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        @NonNull final FileInfoDialog dialog = this.owner;
        FileUtils.openImage(dialog.context, dialog.file);
        dialog.dialog.dismiss();
    }
}
