/*
 * Bound to the sort row of the plugin menu. It opens a FileTypeDialog over the activity's
 * filterList, sets its callback to a FileManagerDataListener for this activity and closes the
 * popup.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import app.apkinfo.ui.FileTypeDialog;

public final class SortClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public SortClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        new FileTypeDialog(a.filterList).callback = new FileManagerDataListener(a);
        a.popupWindow.dismiss();
    }
}
