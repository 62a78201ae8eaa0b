/*
 * Opens BottomDialogHolder for a row with the item's path, index, adapter position, fileName and
 * the item itself, after confirming the file still exists.
 */
package app.bookmark.clicks;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

import app.apkinfo.ui.BottomDialogHolder;
import filemanager.model.ScanItem;

public final class ItemOperationClickListener implements View.OnClickListener {
    public final FileAdapter owner;              // 所属适配器
    public final ScanItem item;             // 当前被点的 ScanItem
    public final int position;                  // 当前位置
    @Override
    public final void onClick(View v) {
        // When the file is gone a PopTip is shown and no dialog is built; this listener keeps no
        // reference to the dialog holder it creates.
        if (!item.info.existsCached()) {
            PopTip.show("操作失败,该文件已经被移动或者删除");
        } else {
            // 弹出操作菜单
            new BottomDialogHolder(
                    owner.context,
                    item.getPath(),
                    item.index,
                    position,
                    item.fileName,
                    item
            );
        }
    }

    public ItemOperationClickListener(FileAdapter adapter, ScanItem item, int pos) {
        this.owner = adapter;
        this.item = item;
        this.position = pos;
    }
}
