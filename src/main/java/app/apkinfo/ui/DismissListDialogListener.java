package app.apkinfo.ui;

import android.view.View;

public final class DismissListDialogListener implements View.OnClickListener {
    public final FileListHolder owner;

    public DismissListDialogListener(FileListHolder fileListHolder) {
        owner = fileListHolder;
    }

    @Override
    public final void onClick(View view) {
        // Closes the file list dialog without deleting anything.
        owner.confirmDialog.dismiss();
    }
}
