/*
 * Toggles the first checkbox and its edit field, first unchecking the second checkbox if it is on,
 * so this click never leaves both checked. Turning the first one on makes edit2 focusable, focuses
 * it, hides two hints and shows the keyboard. Turning it off removes edit2's focusability and
 * focus.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.garronex.filemanager.view.SmoothCheckBox;

public final class SmoothCheckBoxClickListener implements View.OnClickListener {
    @NonNull
    public final FieldFocusHandler owner;

    public SmoothCheckBoxClickListener(@NonNull FieldFocusHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        @NonNull final FieldFocusHandler fieldFocusHandler = this.owner;
        // Clearing edit3 and showing hintView3 go with the uncheck, so the second option keeps no
        // typed text.
        if (fieldFocusHandler.checkBox2.isChecked()) {
            fieldFocusHandler.checkBox2.setChecked(false, true);
            fieldFocusHandler.edit3.setText("");
            fieldFocusHandler.hintView3.setVisibility(View.VISIBLE);
        }
        SmoothCheckBox status = fieldFocusHandler.checkBox1;
        status.setChecked(!status.isChecked(), true);
        if (fieldFocusHandler.checkBox1.isChecked()) {
            fieldFocusHandler.edit2.setFocusable(true);
            fieldFocusHandler.edit2.setFocusableInTouchMode(true);
            fieldFocusHandler.edit2.requestFocus();
            fieldFocusHandler.hintView1.setVisibility(View.GONE);
            fieldFocusHandler.hintView2.setVisibility(View.GONE);
            fieldFocusHandler.showKeyboard(fieldFocusHandler.edit2);
        } else {
            fieldFocusHandler.edit2.setFocusable(false);
            fieldFocusHandler.edit2.setFocusableInTouchMode(false);
            fieldFocusHandler.edit2.clearFocus();
            fieldFocusHandler.edit2.setVisibility(View.VISIBLE);
        }
    }
}
