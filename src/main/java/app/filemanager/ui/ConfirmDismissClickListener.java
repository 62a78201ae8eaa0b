package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

/**
 * Confirm button of the ConfirmDialog.
 */
public final class ConfirmDismissClickListener implements View.OnClickListener {
    public final FileManagerActivity.ConfirmDialog dialog;

    public ConfirmDismissClickListener(FileManagerActivity.ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Opens the system folder picker on Android/data, then closes the dialog.
        dialog.activity.copyManager.openTreePicker();
        dialog.dismiss();
    }
}
