/*
 * Bound to the items menu's items_sort row. It opens a FileTypeDialog over filterList, sets its
 * callback to a FileManagerDataListener for this activity and closes the popup.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import app.apkinfo.ui.FileTypeDialog;

public final class SortFieldClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public SortFieldClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        new FileTypeDialog(a.filterList).callback = new FileManagerDataListener(a);
        a.popupWindow.dismiss();
    }
}
