/*
 * When mLlCopy is selected, starts a CopyProgressDialog for the selected items with currentDir's
 * path and 1 as its last argument, where CopyClickListener passes 2. A lone missing file only gets
 * a failure tip.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.kongzue.dialogx.dialogs.PopTip;

import app.apkinfo.ui.CopyProgressDialog;

public final class TransferClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public TransferClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        if (a.mLlCopy.isSelected()) {
            // No existence check is made when several items are selected.
            if (a.selectedItems.size() == 1 && !a.selectedItems.get(0).info.exists()) {
                PopTip.show("操作失败,该文件已经被移动或者删除");
            } else {
                new CopyProgressDialog(a, a.currentDir.getPath(), a.selectedItems, 1);
            }
        }
    }
}
