/*
 * Opens the search bar: it hides the back, search, cancel and more buttons, shows searchLayout,
 * focuses the query field and asks for the soft keyboard. SearchClickListener undoes these
 * visibility changes.
 */
package app.filemanager.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garronex.filemanager.FileManagerActivity;

public final class ShowInputClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public ShowInputClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        a.backButton.setVisibility(View.GONE);
        a.searchButton.setVisibility(View.GONE);
        a.cancelButton.setVisibility(View.GONE);
        a.moreButton.setVisibility(View.GONE);
        a.searchLayout.setVisibility(View.VISIBLE);
        // Focus comes first because InputMethodManager.showSoftInput acts on a view that holds
        // input focus.
        a.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(a.searchInput, 0);
        }
    }
}
