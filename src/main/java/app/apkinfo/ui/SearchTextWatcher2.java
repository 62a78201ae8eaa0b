/*
 * Recolours the holder's clear control as the search text changes: color_icon while the trimmed
 * text is non-empty, color_menu_text_title otherwise. It reads the text from holder.searchEdit
 * rather than the callback arguments.
 */
package app.apkinfo.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garronex.filemanager.R;

public class SearchTextWatcher2 implements TextWatcher {

    public final SearchDialogState holder;

    public SearchTextWatcher2(SearchDialogState holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes whitespace-only input count as empty, so the control keeps its inactive
        // colour.
        if(!TextUtils.equals(this.holder.searchEdit.getText().toString().trim(), "")) {
            this.holder.clearView.setTextColor(this.holder.context.getResources().getColor(R.color.color_icon));
        } else {
            this.holder.clearView.setTextColor(this.holder.context.getResources().getColor(R.color.color_menu_text_title));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
