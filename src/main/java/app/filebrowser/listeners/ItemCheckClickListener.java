/*
 * Toggles one row's selection when its checkbox area is tapped. The current state comes from
 * item.hidden, not from a view's visibility. Each tap flips the thumb overlay, the theme-dependent
 * background color, the checkbox and item.hidden together. It then passes the adapter's full item
 * list to the SelectionChangedListener callback.
 */
package app.filebrowser.listeners;

import android.view.View;

import app.filemanager.ui.FileUtils;
import filemanager.model.ScanItem;
import app.media.load.ThemeColors;
import app.files.viewmodel.SelectionChangedListener;

public class ItemCheckClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final ScanItem item;
    public final FileListAdapter.ItemViewHolder holder;

    @Override
    public void onClick(View v) {
        // item.hidden true means the row is selected, so this branch deselects it.
        if (item.hidden) {
            holder.binding.imageThumb.setVisibility(View.INVISIBLE);
            if (FileUtils.initialized) {
                holder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
            } else {
                holder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
            }
            holder.binding.checkbox.setChecked(false, true);
            item.hidden = false;
        } else {
            holder.binding.imageThumb.setVisibility(View.VISIBLE);
            if (FileUtils.initialized) {
                holder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
            } else {
                holder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
            }
            holder.binding.checkbox.setChecked(true, true);
            item.hidden = true;
        }
        ((SelectionChangedListener) adapter.callback).onSelectionChanged(adapter.items);
    }
    public ItemCheckClickListener(FileListAdapter itemAdapter, ScanItem ScanItem, FileListAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = itemAdapter;
        this.item = ScanItem;
        this.holder = itemViewHolder;
    }
}
