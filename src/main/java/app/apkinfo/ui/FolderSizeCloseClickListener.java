/*
 * Closes the FolderSizeDialog's message dialog on click; FolderSizeDialogBinder attaches it to the
 * path label after storing that dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class FolderSizeCloseClickListener implements View.OnClickListener {
    @NonNull
    public final FolderSizeDialog owner;

    public FolderSizeCloseClickListener(@NonNull FolderSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
