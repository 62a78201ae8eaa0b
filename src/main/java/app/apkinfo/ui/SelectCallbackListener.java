/*
 * Opens a FileDetailDialog for the holder's item and closes the bottom dialog. A
 * DetailResultCallback is attached as the detail dialog's options only when the holder has a
 * callback, so only then is the detail dialog linked back to the holder.
 */
package app.apkinfo.ui;

import android.view.View;

public final class SelectCallbackListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public SelectCallbackListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        FileDetailDialog fileDetailDialog = new FileDetailDialog(bottomDialogHolder.context, bottomDialogHolder.item);
        if (bottomDialogHolder.callback != null) {
            fileDetailDialog.options = new DetailResultCallback(bottomDialogHolder);
        }
        bottomDialogHolder.dialog.dismiss();
    }
}
