/*
 * Keeps an InputDialog's OK text green while its trimmed input has content, and dark grey when it
 * is empty or only whitespace.
 */
package app.apkinfo.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.apkinfo.R;

public class InputTextWatcher implements TextWatcher {

    public final InputDialog holder;

    public InputTextWatcher(InputDialog holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field instead of the changed range s, so deleting down to "  " trims to
        // empty and turns the OK text grey.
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
