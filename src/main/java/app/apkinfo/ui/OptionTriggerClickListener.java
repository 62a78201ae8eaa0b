/*
 * Forwards each click to FieldFocusHandler.toggleSecondCheckBox. It is the counterpart of the
 * listeners that toggle the first checkbox, and it touches no other state.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class OptionTriggerClickListener implements View.OnClickListener {
    @NonNull
    public final FieldFocusHandler owner;

    public OptionTriggerClickListener(@NonNull FieldFocusHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FieldFocusHandler fieldFocusHandler = this.owner;
        fieldFocusHandler.toggleSecondCheckBox();
    }
}
