/*
 * Enters selection mode from a row tap. It sets the adapter's loading flag, marks this item
 * selected through item.hidden, reports the list to the callback, and rebinds every row.
 */
package app.filebrowser.listeners;

import android.view.View;

import java.util.List;

import filemanager.model.ScanItem;
import app.files.viewmodel.SelectionChangedListener;

public final class ItemClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final ScanItem item;

    @Override
    public final void onClick(View view) {
        adapter.loading = true;
        item.hidden = true;
        FileListAdapter.ItemCallback itemCallback = adapter.callback;
        List<ScanItem> list = adapter.items;
        ((SelectionChangedListener) itemCallback).onSelectionChanged(list);
        // A full rebind is needed so that rows already on screen are bound again with loading set,
        // not only the tapped one.
        adapter.notifyDataSetChanged();
    }

    public ItemClickListener(FileListAdapter itemAdapter, ScanItem ScanItem) {
        this.adapter = itemAdapter;
        this.item = ScanItem;
    }
}
