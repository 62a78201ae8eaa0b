/*
 * Opens the detail bottom dialog for a row, unless the file no longer exists. The dialog gets the
 * view model's context, the path, the item's index, its list position and its resolved name. Its
 * callback is set right after construction to an ItemActionCallback tied to the same listener and
 * item.
 */
package app.filebrowser.listeners;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

import java.util.Objects;

import app.apkinfo.ui.BottomDialogHolder;
import filemanager.model.ScanItem;
import app.files.viewmodel.ItemActionCallback;
import app.files.viewmodel.SelectionChangedListener;

public final class ItemDetailClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final ScanItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        FileListAdapter adapter = this.adapter;
        ScanItem item = this.item;
        int position = this.position;
        Objects.requireNonNull(adapter);
        // existsCached is checked first. A missing file shows a tip, and no dialog is built.
        if (!item.info.existsCached()) {
            PopTip.show("操作失败,该文件已经被移动或者删除");
            return;
        }
        // item.fileName can still be null or empty here if IconLoadTask has not resolved a name
        // for this row.
        BottomDialogHolder bottomDialogHolder = new BottomDialogHolder(((SelectionChangedListener) adapter.callback).viewModel.context, item.getPath(), item.index, position, item.fileName, item);
        bottomDialogHolder.callback = new ItemActionCallback((SelectionChangedListener) adapter.callback, item);
    }

    public ItemDetailClickListener(FileListAdapter itemAdapter, ScanItem ScanItem, int i) {
        this.adapter = itemAdapter;
        this.item = ScanItem;
        this.position = i;
    }
}
