/*
 * Toggles the checked state of one row when its checkbox is clicked. It flips the item's hidden
 * flag and sets the row's check icon, background and checkbox directly on the holder, without
 * asking the adapter to rebind. It then reports the whole list through the adapter's listener.
 */
package app.bookmark.clicks;

import android.view.View;

import app.filemanager.ui.FileUtils;
import app.media.load.ThemeColors;
import filemanager.model.ScanItem;

public class SelectToggleListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final ScanItem item;
    public final FileAdapter.ViewHolder holder;

    @Override
    public void onClick(View view) {
        // hidden serves as the checked flag. Unchecking restores the same background that
        // onBindViewHolder gives an unchecked row in selection mode.
        if (item.hidden) {
            this.holder.checkIcon.setVisibility(View.INVISIBLE);
            if (FileUtils.initialized) {
                if (!this.adapter.allSelected) {
                    this.holder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
                } else {
                    this.holder.itemView.setBackgroundColor(ThemeColors.ALL_SELECTED_DARK);
                }
            } else {
                this.holder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
            }
            this.holder.selectBox.setChecked(false, true);
            this.item.hidden = false;
        } else {
            this.holder.checkIcon.setVisibility(View.VISIBLE);
            if (FileUtils.initialized) {
                this.holder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
            } else {
                this.holder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
            }
            this.holder.selectBox.setChecked(true, true);
            this.item.hidden = true;
        }
        FileAdapter fileAdapter = adapter;
        // The listener must be non-null; it receives the whole list rather than just the item that
        // changed.
        fileAdapter.listener.onListUpdated(fileAdapter.items);
    }

    /**
     * onBindViewHolder creates a new instance on every bind, so the holder and the item stored
     * here always match what the row shows.
     */
    public SelectToggleListener(FileAdapter adapter, ScanItem item, FileAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
