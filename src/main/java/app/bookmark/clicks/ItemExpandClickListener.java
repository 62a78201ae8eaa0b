/*
 * Handles taps on a row's icon area: in selection mode it toggles that row's selection, otherwise
 * it forwards the tap to the adapter listener as an icon click. The checkIcon visibility serves as
 * the current state, and item.hidden is the selection flag that onListUpdated sees when it
 * receives the whole list.
 */
package app.bookmark.clicks;

import android.view.View;

import app.filemanager.ui.FileUtils;
import app.media.load.ThemeColors;
import filemanager.model.ScanItem;

public final class ItemExpandClickListener implements View.OnClickListener {
    public final FileAdapter owner;
    public final int position;
    public final FileAdapter.ViewHolder viewHolder;
    public final ScanItem item;
    @Override
    public final void onClick(View v) {
        if (!owner.allSelected) {
            // VISIBLE means selected, so this tap deselects; a checkIcon that is GONE in selection
            // mode falls through to the icon-click branch.
            if (viewHolder.checkIcon.getVisibility() == View.VISIBLE && owner.selectionMode) {
                // —— 切换到 “取消选中” 状态 ——
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                viewHolder.selectBox.setChecked(false, true);
                // A deselected row returns to the normal background for the theme chosen by
                // FileUtils.initialized.
                int bgColor = FileUtils.initialized
                        ? (owner.allSelected
                        ? ThemeColors.ALL_SELECTED_DARK
                        : ThemeColors.NORMAL_DARK)
                        : ThemeColors.NORMAL_LIGHT;
                viewHolder.itemView.setBackgroundColor(bgColor);
                item.hidden = false;
                owner.listener.onListUpdated(owner.items);
            } else if (viewHolder.checkIcon.getVisibility() == View.INVISIBLE && owner.selectionMode) {
                // —— 切换到 “选中” 状态 ——
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.selectBox.setChecked(true, true);
                int bgColor = FileUtils.initialized
                        ? ThemeColors.SELECTED_DARK
                        : ThemeColors.SELECTED_LIGHT;
                viewHolder.itemView.setBackgroundColor(bgColor);
                // hidden is flipped before onListUpdated so the listener counts this row with its
                // new state.
                item.hidden = true;
                owner.listener.onListUpdated(owner.items);
            } else {
                // Reached outside selection mode, and through the outer else whenever every row is
                // selected.
                owner.listener.onIconClick(item, position, viewHolder.iconView);
            }
        } else {
            owner.listener.onIconClick(item, position, viewHolder.iconView);
        }
    }

    public ItemExpandClickListener(FileAdapter adapter, FileAdapter.ViewHolder viewHolder, ScanItem item, int position) {
        this.owner = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
        this.position = position;
    }
}
