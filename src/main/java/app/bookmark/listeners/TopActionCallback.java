/*
 * Applies the result of a pin or unpin action: the activity's bookmark list is replaced with
 * topFiles, a tip is shown, and the adapter redraws every row.
 */
package app.bookmark.listeners;

import com.garronex.filemanager.activity.BookMarkActivity;
import com.kongzue.dialogx.dialogs.PopTip;

import java.util.List;

import app.ui.select.SelectionManager;
import filemanager.model.ScanItem;

public class TopActionCallback implements SelectionManager.SelectionCallback {
    @Override
    public void onTopResult(boolean setTop, List<ScanItem> topFiles) {
        String tipMessage;
        if (setTop) {
            // Both branches take topFiles as the new list; setTop only chooses the tip message.
            activity.bookMarks = topFiles;
            tipMessage = "文件置顶成功";
        } else {
            activity.bookMarks = topFiles;
            tipMessage = "取消置顶成功";
        }
        PopTip.show(tipMessage);
        // 刷新适配页列表
        activity.adapter.notifyDataSetChanged();
    }

    public final BookMarkActivity activity;

    public TopActionCallback(BookMarkActivity bookmarkActivity) {
        this.activity = bookmarkActivity;
    }
}
