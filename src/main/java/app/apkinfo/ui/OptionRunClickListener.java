/*
 * Forwards each click to FieldFocusHandler.toggleFirstCheckBox and does nothing else, leaving all
 * checkbox and field handling to the owner.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class OptionRunClickListener implements View.OnClickListener {

    @NonNull
    public final FieldFocusHandler owner;

    public OptionRunClickListener(@NonNull FieldFocusHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FieldFocusHandler fieldFocusHandler = this.owner;
        fieldFocusHandler.toggleFirstCheckBox();
    }
}
