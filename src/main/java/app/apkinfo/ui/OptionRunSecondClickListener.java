/*
 * Forwards each click to FieldFocusHandler.toggleFirstCheckBox, the same call
 * OptionRunClickListener makes, so the two listeners behave alike wherever attached.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class OptionRunSecondClickListener implements View.OnClickListener {
    @NonNull
    public final FieldFocusHandler owner;

    public OptionRunSecondClickListener(@NonNull FieldFocusHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FieldFocusHandler fieldFocusHandler = this.owner;
        fieldFocusHandler.toggleFirstCheckBox();
    }
}
