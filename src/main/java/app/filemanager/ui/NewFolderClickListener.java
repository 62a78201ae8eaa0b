/*
 * Bound to the new-folder row of the plugin menu. It constructs a TextDialog for currentDir's
 * path, keeps no reference to it and closes the popup.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import app.apkinfo.ui.TextDialog;

public final class NewFolderClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public NewFolderClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        new TextDialog(a, a.currentDir.getPath());
        a.popupWindow.dismiss();
    }
}
