/*
 * Confirms the file type dialog: hands the owner's current selected list to its callback, then
 * dismisses the dialog, so the callback runs while the dialog is still open.
 */
package app.apkinfo.ui;

import android.view.View;

public final class CheckboxConfirmListener implements View.OnClickListener {
    public final FileTypeDialog owner;

    public CheckboxConfirmListener(FileTypeDialog fileTypeDialog) {
        this.owner = fileTypeDialog;
    }

    @Override
    public final void onClick(View view) {
        FileTypeDialog fileTypeDialog = this.owner;
        fileTypeDialog.callback.onResult(fileTypeDialog.selected);
        fileTypeDialog.dialog.dismiss();
    }
}
