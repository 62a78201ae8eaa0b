/*
 * Opens a RenameDialog with the holder's node name and path, then closes the bottom dialog so only
 * the rename dialog remains.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ShareFileListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public ShareFileListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        new RenameDialog(bottomDialogHolder.context, bottomDialogHolder.node.getName(), bottomDialogHolder.node.getPath());
        bottomDialogHolder.dialog.dismiss();
    }
}
