/*
 * When mLlCopy is selected, opens an ApkActionPopup for the selected items and currentDir's path,
 * shown against searchLayout. A single selected item whose file no longer exists gets a failure
 * tip instead.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.kongzue.dialogx.dialogs.PopTip;

import app.apkinfo.ui.ApkActionPopup;

public final class MoveClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public MoveClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        if (a.mLlCopy.isSelected()) {
            // Several selected items skip the existence check entirely.
            if (a.selectedItems.size() == 1 && !a.selectedItems.get(0).info.exists()) {
                PopTip.show("操作失败,该文件已经被移动或者删除");
            } else {
                new ApkActionPopup(a, a.selectedItems, a.currentDir.getPath()).show(a.searchLayout);
            }
        }
    }
}
