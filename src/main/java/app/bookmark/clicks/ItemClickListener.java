/*
 * A plain click on a row starts multi-select: unless the adapter is all-selected, it sets
 * selectionMode, marks the item through hidden, reports the whole list to the listener and rebinds
 * every row.
 */
package app.bookmark.clicks;

import android.view.View;

import filemanager.model.ScanItem;

public final class ItemClickListener implements View.OnClickListener {
    public final FileAdapter owner;
    public final ScanItem item;
    @Override
    public final void onClick(View v) {
        if (!owner.allSelected) {
            owner.selectionMode = true;
            item.hidden = true;
            // 单击进入多选
            owner.listener.onListUpdated(owner.items);
            owner.notifyDataSetChanged();
        }
    }

    public ItemClickListener(FileAdapter adapter, ScanItem item) {
        this.owner = adapter;
        this.item = item;
    }
}
