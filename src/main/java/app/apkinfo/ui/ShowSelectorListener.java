/*
 * Opens a RelatedAppPicker for the holder's path and mode and closes the bottom dialog. A
 * DetailResultCallback tied to the holder is set on the picker only when the holder has a
 * callback; otherwise dialogHolder keeps whatever value the picker gives it.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ShowSelectorListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public ShowSelectorListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        RelatedAppPicker relatedAppPicker = new RelatedAppPicker(bottomDialogHolder.context, bottomDialogHolder.path, bottomDialogHolder.mode);
        if (bottomDialogHolder.callback != null) {
            relatedAppPicker.dialogHolder = new DetailResultCallback(bottomDialogHolder);
        }
        bottomDialogHolder.dialog.dismiss();
    }
}
