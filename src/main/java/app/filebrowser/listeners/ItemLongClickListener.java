/*
 * Enters selection mode on a long press, the same way ItemClickListener does for a tap. It sets
 * the loading flag, marks this item selected, notifies the callback and rebinds all rows.
 */
package app.filebrowser.listeners;

import android.view.View;

import java.util.List;

import filemanager.model.ScanItem;
import app.files.viewmodel.SelectionChangedListener;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter adapter;
    public final ScanItem item;

    @Override
    public final boolean onLongClick(View view) {
        adapter.loading = true;
        item.hidden = true;
        FileListAdapter.ItemCallback itemCallback = adapter.callback;
        List<ScanItem> list = adapter.items;
        ((SelectionChangedListener) itemCallback).onSelectionChanged(list);
        adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true;
    }

    public ItemLongClickListener(FileListAdapter itemAdapter, ScanItem ScanItem) {
        this.adapter = itemAdapter;
        this.item = ScanItem;
    }
}
