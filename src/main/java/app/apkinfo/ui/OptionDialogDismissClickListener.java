/*
 * Closes the FieldFocusHandler's dialog on click and changes no checkbox or field state.
 */
package app.apkinfo.ui;

import android.view.View;

public final class OptionDialogDismissClickListener implements View.OnClickListener {
    public final FieldFocusHandler owner;

    public OptionDialogDismissClickListener(FieldFocusHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FieldFocusHandler fieldFocusHandler = this.owner;
        fieldFocusHandler.dialog.dismiss();
    }
}
