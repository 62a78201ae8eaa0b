/*
 * A long press enters multi-select the same way a plain row click does: unless everything is
 * already selected, it sets selectionMode, marks the item through hidden, notifies the listener
 * and rebinds the list.
 */
package app.bookmark.clicks;

import android.view.View;

import filemanager.model.ScanItem;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final FileAdapter owner;
    public final ScanItem item;
    @Override
    public final boolean onLongClick(View v) {
        // 长按同样进多选
        if (!owner.allSelected) {
            owner.selectionMode = true;
            item.hidden = true;
            owner.listener.onListUpdated(owner.items);
            owner.notifyDataSetChanged();
        }
        // Returning true consumes the long press even when nothing changed, so no click follows
        // it.
        return true;
    }

    public ItemLongClickListener(FileAdapter adapter, ScanItem item) {
        this.owner = adapter;
        this.item = item;
    }
}
