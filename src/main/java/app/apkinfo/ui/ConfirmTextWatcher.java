/*
 * Recolors a ConfirmInputDialog's OK text as the user types: green while the trimmed input has
 * content, dark grey otherwise.
 */
package app.apkinfo.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.apkinfo.R;

public class ConfirmTextWatcher implements TextWatcher {

    public final ConfirmInputDialog holder;

    public ConfirmTextWatcher(ConfirmInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole input view instead of the changed range s, and trims it, so
        // whitespace-only input such as "  " counts as empty and gives the grey color.
        String str = holder.inputView.getText().toString().trim();
        if (!TextUtils.equals(str, "")) {
            holder.okView.setTextColor(holder.context.getResources().getColor(R.color.green_color));
        } else {
            holder.okView.setTextColor(holder.context.getResources().getColor(R.color.grey_dark));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
