/*
 * Runs this button's action on the current selection. The click does nothing unless mLlCopy is in
 * its selected state; otherwise selectedItems, relatedMatches and appItems go to a new
 * FileDeleteManager built for currentPath.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.kongzue.dialogx.dialogs.PopTip;

import app.apkinfo.ui.FileDeleteManager;

public final class CompressClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public CompressClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        if (a.mLlCopy.isSelected()) {
            // Existence is checked only when exactly one item is selected. An empty or multi-item
            // selection goes straight to the else branch.
            if (a.selectedItems.size() == 1 && !a.selectedItems.get(0).info.exists()) {
                PopTip.show("操作失败,该文件已经被移动或者删除");
            } else {
                new FileDeleteManager(a, a.currentPath).setData(a.selectedItems, a.relatedMatches, a.appItems);
            }
        }
    }
}
