/*
 * Closes the rename dialog stored on SearchDialogState without reading the edit text, so nothing
 * is renamed; RenameDialogBinder2 attaches it to the search_label view.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class RenameCancelClickListener implements View.OnClickListener {

    @NonNull
    public final SearchDialogState owner;

    public RenameCancelClickListener(@NonNull final SearchDialogState owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        @NonNull SearchDialogState state = this.owner;
        state.dialog.dismiss();
    }
}
