/*
 * Chooses a dialog for the current selection when mLlCopy is selected. Exactly one item goes to
 * SearchDialogState and any other count goes to FieldFocusHandler; a lone item whose file is gone
 * only gets a failure tip.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.kongzue.dialogx.dialogs.PopTip;

import app.apkinfo.ui.FieldFocusHandler;
import app.apkinfo.ui.SearchDialogState;

public final class DeleteClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public DeleteClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        if (a.mLlCopy.isSelected()) {
            if (a.selectedItems.size() == 1 && !a.selectedItems.get(0).info.exists()) {
                PopTip.show("操作失败,该文件已经被移动或者删除");
            } else if (a.selectedItems.size() == 1) {
                // Reached only when the single item still exists, because the missing-file case
                // above is tested first.
                new SearchDialogState(a, a.selectedItems);
            } else {
                // Also reached with an empty selection, since only size 1 is special-cased.
                new FieldFocusHandler(a, a.selectedItems);
            }
        }
    }
}
