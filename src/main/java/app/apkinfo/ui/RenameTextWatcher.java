/*
 * Keeps a RenameDialog's OK text green while the trimmed input has content, and dark grey when it
 * is empty or only whitespace.
 */
package app.apkinfo.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.apkinfo.R;

public class RenameTextWatcher implements TextWatcher {

    public final RenameDialog holder;

    public RenameTextWatcher(RenameDialog holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the full field text rather than s, and trims, so input of only spaces counts as
        // empty and greys out the OK text.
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
