package app.apkinfo.ui;

import android.view.View;

/**
 * Stops a running delete by raising owner.stopped, then closes both the progress dialog and the
 * list dialog; DeleteFilesClickListener attaches it to the progress dialog's path view.
 */
public final class ConfirmDeleteListener implements View.OnClickListener {
    public final FileDeleteManager owner;

    public ConfirmDeleteListener(FileDeleteManager fileListHolder) {
        owner = fileListHolder;
    }

    @Override
    public final void onClick(View view) {
        owner.stopped = true;
        owner.progressHolder.dialog.dismiss();
        owner.confirmDialog.dismiss();
    }

}
