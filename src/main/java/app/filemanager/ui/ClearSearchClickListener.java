/*
 * Empties the search text field and hides clearSearchButton. No other activity state changes, and
 * the file list is not touched here.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public ClearSearchClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        a.searchInput.setText("");
        a.clearSearchButton.setVisibility(View.GONE);
    }
}
