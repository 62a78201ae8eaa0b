/*
 * Handles a tap on a file row. While the adapter's loading flag is set, the tap toggles the row's
 * selection, reading the current state from the thumb overlay's visibility. It then passes the
 * adapter's items to the SelectionChangedListener callback. Otherwise the tap opens the item
 * according to its index, through the view model's context or activity, and returns before that
 * callback.
 */
package app.filebrowser.listeners;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.ImagePagerActivity;
import com.garronex.filemanager.VideoPlayActivity;

import java.util.List;
import java.util.Objects;

import filemanager.model.KeyItemsBean;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.media.load.ThemeColors;
import app.files.viewmodel.FileListViewModel;
import app.files.viewmodel.SelectionChangedListener;
import app.storage.file.SafDocument;

public final class ItemActionClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileListAdapter.ItemViewHolder holder;
    public final ScanItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        FileListAdapter adapter = this.adapter;
        FileListAdapter.ItemViewHolder holder = this.holder;
        ScanItem item = this.item;
        Objects.requireNonNull(adapter);
        // Visibility 0 is View.VISIBLE, so a visible overlay means the row is selected. This
        // branch deselects it and clears item.hidden, which these listeners use as the selected
        // flag.
        if (holder.binding.imageThumb.getVisibility() == 0 && adapter.loading) {
            holder.binding.imageThumb.setVisibility(View.INVISIBLE);
            holder.binding.checkbox.setChecked(false, true);
            // app.filemanager.ui.FileUtils.initialized picks the dark color set. Otherwise the light set is used.
            if (app.filemanager.ui.FileUtils.initialized) {
                holder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
            } else {
                holder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
            }
            item.hidden = false;
        } else if (holder.binding.imageThumb.getVisibility() == 4 && adapter.loading) {
            // Reached when the overlay is INVISIBLE (4) in selection mode. The row becomes
            // selected and item.hidden is set to true.
            holder.binding.imageThumb.setVisibility(View.VISIBLE);
            holder.binding.checkbox.setChecked(true, true);
            if (app.filemanager.ui.FileUtils.initialized) {
                holder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
            } else {
                holder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
            }
            item.hidden = true;
        } else {
            // Not in selection mode: open the item according to its type
            ImageView thumbnail = holder.binding.imageArrow;
            SelectionChangedListener listener = (SelectionChangedListener) adapter.callback;
            FileListViewModel viewModel = listener.viewModel;
            int type = item.index;
            // Index 1 opens the folder path in a new FileManagerActivity task, with init_tab set
            // to 1.
            if (type == 1) {
                Intent intent = new Intent(viewModel.context, FileManagerActivity.class);
                intent.putExtra("file_path", item.getPath());
                intent.putExtra("init_tab", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewModel.activity.startActivity(intent);
                return;
            }
            if (type == 7) {
                FileUtils.installApk(viewModel.context, item.info);
                return;
            }
            // Images open in a pager over every index-6 item of the filtered list, or of the whole
            // list when the filtered list is empty. index is the tapped image's position among
            // them: for [img A, video, img B], tapping img B gives paths [A, B] and index 1. If
            // the path is not found, index stays 0.
            if (type == 6) {
                int index = 0;
                // selectedPaths is the view model's shared list. It is cleared and rebuilt on
                // every image tap.
                viewModel.selectedPaths.clear();
                List<ScanItem> source = viewModel.filteredFiles.isEmpty() ? viewModel.files : viewModel.filteredFiles;
                for (ScanItem scanItem : source) {
                    if (scanItem.index == 6) {
                        viewModel.selectedPaths.add(scanItem.getPath());
                        if (TextUtils.equals(scanItem.getPath(), item.getPath())) {
                            index = viewModel.selectedPaths.size() - 1;
                        }
                    }
                }
                Intent intent = new Intent(viewModel.context, ImagePagerActivity.class);
                intent.putExtra("image_index", index);
                // The event is posted sticky before startActivity, so the pager can still read the
                // paths and the full file list after it is created.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new KeyItemsBean(viewModel.selectedPaths, viewModel.files));
                intent.putExtra("image_rootPath", viewModel.rootPath);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The arrow image is the shared element, and its transition name is the selected
                // image's path.
                Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(viewModel.activity, thumbnail,
                        viewModel.selectedPaths.get(index)).toBundle();
                viewModel.activity.startActivity(intent, bundle);
                return;
            }
            if (type == 2) {
                FileUtils.openAudio(viewModel.context, item.info);
                return;
            }
            if (type == 5) {
                FileUtils.openText(viewModel.context, item.info);
                return;
            }
            if (type == 4) {
                Intent intent = new Intent(viewModel.context, VideoPlayActivity.class);
                SafDocument document = item.info.document;
                // A video backed by a SAF document is passed as its URI string; a plain file is
                // passed as its path.
                intent.putExtra("path", document != null ? document.uri.toString() : item.getPath());
                // The static sharedItem is set before the activity starts.
                VideoPlayActivity.sharedItem = item.info;
                intent.putExtra("name", item.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewModel.context.startActivity(intent);
                return;
            }
            // Any other index falls through to a generic open.
            FileUtils.openAnyFile(viewModel.context, item.info);
            return;
        }
        // Only the two selection branches reach this point, because every open branch returns
        // above.
        FileListAdapter.ItemCallback itemCallback = adapter.callback;
        List<ScanItem> list = adapter.items;
        ((SelectionChangedListener) itemCallback).onSelectionChanged(list);
    }

    public ItemActionClickListener(FileListAdapter itemAdapter, FileListAdapter.ItemViewHolder itemViewHolder, ScanItem ScanItem, int i) {
        this.adapter = itemAdapter;
        this.holder = itemViewHolder;
        this.item = ScanItem;
        this.position = i;
    }
}
