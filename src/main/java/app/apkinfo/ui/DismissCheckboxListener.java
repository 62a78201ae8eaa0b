/*
 * Closes the file type dialog without calling its callback, so the selected list is not handed
 * back.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissCheckboxListener implements View.OnClickListener {
    public final FileTypeDialog owner;

    public DismissCheckboxListener(FileTypeDialog fileTypeDialog) {
        this.owner = fileTypeDialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
