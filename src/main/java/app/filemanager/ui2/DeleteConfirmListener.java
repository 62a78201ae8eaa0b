/*
 * Confirms deletion of the selected bookmarks. Every list item whose hidden flag marks it as
 * selected has its bookmark deleted by path and is removed from the list. The adapter is then
 * notified, a refresh event is posted and the selection is reset.
 */
package app.filemanager.ui2;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import app.filemanager.ui.FileUtils;

/**
 * 删除项确认回调
 */
public  class DeleteConfirmListener implements OnDialogButtonClickListener {
    public final FileManagerViewModel viewModel;
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        MessageDialog dialog = (MessageDialog) baseDialog;
        boolean needRemove = false;
        int startPosition = 0;
        int endPosition = 0;
        int removedCount = 0;
        for (int i = 0; i <viewModel. fileList.size(); i++) {
            if (viewModel.fileList.get(i).hidden) {
                if (!needRemove) {
                    startPosition = i;
                    needRemove = true;
                }
                endPosition = i;
                removedCount++;
                FileUtils.deleteBookmarkByPath(viewModel.fileList.get(i).getPath());
                // Decrementing i after the removal re-checks the slot that the next item has
                // shifted into. With items 1 and 2 selected, both are removed; without the
                // decrement, item 2 would be skipped.
                viewModel.fileList.remove(i);
                i--;
            }
        }
        // Several removals may be scattered, so the whole list is redrawn. A single removal is
        // animated at startPosition.
        if (removedCount > 1) {
            viewModel.adapter.notifyDataSetChanged();
        } else if (removedCount == 1) {
            viewModel.adapter.notifyItemRemoved(startPosition);
        }
        viewModel.refreshEvent.setValue(Boolean.TRUE);
        viewModel.resetSelection();
        dialog.dismiss();
        return false;
    }

    public DeleteConfirmListener(FileManagerViewModel fm) {
        this.viewModel = fm;
    }
}
