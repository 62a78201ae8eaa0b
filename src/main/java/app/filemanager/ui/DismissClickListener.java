package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

/**
 * Closes the AndroidDataDialog and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final FileManagerActivity.AndroidDataDialog dialog;

    public DismissClickListener(FileManagerActivity.AndroidDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
