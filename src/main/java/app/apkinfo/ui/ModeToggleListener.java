/*
 * Forwards clicks on the rename dialog's second check box to
 * FieldFocusHandler.toggleSecondCheckBox; RenameDialogBinder3 attaches it to checkBox2.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ModeToggleListener implements View.OnClickListener {
    public final FieldFocusHandler owner;

    public ModeToggleListener(FieldFocusHandler fieldFocusHandler) {
        this.owner = fieldFocusHandler;
    }

    @Override
    public final void onClick(View view) {
        this.owner.toggleSecondCheckBox();
    }
}
