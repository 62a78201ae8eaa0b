/*
 * Forwards each click to the activity's resetToolbar(true), ignoring the clicked view and leaving
 * all toolbar changes to that method.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public ToggleSelectClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetToolbar(true);
    }
}
