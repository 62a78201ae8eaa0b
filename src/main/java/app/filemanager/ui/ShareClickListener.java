/*
 * Bound to the share row of the plugin menu. It constructs a SortDialog from the activity's
 * sortMode, keeps no reference to it and closes the shared popupWindow.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import app.apkinfo.ui.SortDialog;

public final class ShareClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public ShareClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        new SortDialog(a.sortMode);
        a.popupWindow.dismiss();
    }
}
