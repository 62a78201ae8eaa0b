package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

/**
 * Confirm button of the AndroidDataDialog.
 */
public final class ConfirmDismissClickListener implements View.OnClickListener {
    public final FileManagerActivity.AndroidDataDialog dialog;

    public ConfirmDismissClickListener(FileManagerActivity.AndroidDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Starts the delete manager first, then closes the dialog.
        dialog.activity.deleteManager.start();
        dialog.dismiss();
    }
}
