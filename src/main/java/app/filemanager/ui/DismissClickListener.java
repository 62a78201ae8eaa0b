/*
 * Keeps the ConfirmDialog given at construction. Unlike ConfirmDismissClickListener, it never
 * calls copyManager.openTreePicker before dismissing.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

/**
 * Closes the ConfirmDialog and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final FileManagerActivity.ConfirmDialog dialog;

    public DismissClickListener(FileManagerActivity.ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
