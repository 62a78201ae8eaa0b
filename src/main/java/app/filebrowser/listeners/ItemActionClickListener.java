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

import app.files.common.FileUtils;
import filemanager.model.KeyItemsBean;
import filemanager.model.ScanItem;
import app.files.common.util.FileOpener;
import app.media.load.ThemeColors;
import app.files.viewmodel.FileListViewModel;
import app.files.viewmodel.SelectionChangedListener;
import app.storage.file.SafDocument;

/**
 * Row click. In selection mode it toggles this item's selection. Otherwise it opens the item with
 * a handler chosen by item.index.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final ItemAdapter.ItemViewHolder holder;
    public final ScanItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        ItemAdapter adapter = this.adapter;
        ItemAdapter.ItemViewHolder holder = this.holder;
        ScanItem item = this.item;
        Objects.requireNonNull(adapter);
        // Visibility 0 is VISIBLE and 4 is INVISIBLE. A visible panel while loading means the row
        // is selected, so this click deselects it. A GONE panel while loading falls through to
        // opening the item.
        if (holder.binding.detailPanel.getVisibility() == 0 && adapter.loading) {
            holder.binding.detailPanel.setVisibility(4);
            holder.binding.arrow.animateArrow(false, true);
            // FileUtils.initialized picks the dark color set. Otherwise the light set is used.
            if (FileUtils.initialized) {
                holder.rootView.setBackgroundColor(ThemeColors.DARK_NORMAL);
            } else {
                holder.rootView.setBackgroundColor(ThemeColors.LIGHT_NORMAL);
            }
            // hidden = false marks the item unselected. ItemCheckClickListener reads the same
            // flag.
            item.hidden = false;
        } else if (holder.binding.detailPanel.getVisibility() == 4 && adapter.loading) {
            holder.binding.detailPanel.setVisibility(0);
            holder.binding.arrow.animateArrow(true, true);
            if (FileUtils.initialized) {
                holder.rootView.setBackgroundColor(ThemeColors.DARK_SELECTED);
            } else {
                holder.rootView.setBackgroundColor(ThemeColors.LIGHT_SELECTED);
            }
            item.hidden = true;
        } else {
            // Not in selection mode: open the item according to its type
            ImageView thumbnail = holder.binding.thumbnail;
            SelectionChangedListener listener = (SelectionChangedListener) adapter.callback;
            FileListViewModel viewModel = listener.viewModel;
            // Each branch returns after starting its activity or opener, so only a selection
            // toggle reaches the listener call below. Index values with no branch go to openOther.
            int type = item.index;
            if (type == 1) {
                Intent intent = new Intent(viewModel.context, FileManagerActivity.class);
                intent.putExtra("file_path", item.getPath());
                intent.putExtra("init_tab", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewModel.activity.startActivity(intent);
                return;
            }
            if (type == 7) {
                FileOpener.openApk(viewModel.context, item.info);
                return;
            }
            if (type == 6) {
                int index = 0;
                // imagePaths is rebuilt on every image click from the list currently shown.
                viewModel.imagePaths.clear();
                // An empty filtered list means no filter, so all items are used.
                List<ScanItem> source = viewModel.filteredItems.isEmpty() ? viewModel.allItems : viewModel.filteredItems;
                for (ScanItem scanItem : source) {
                    if (scanItem.index == 6) {
                        viewModel.imagePaths.add(scanItem.getPath());
                        // Records where the clicked image sits among images only. For example,
                        // source indexes [6, 1, 6, 6] with the third entry clicked give three
                        // paths and index 1. If a path repeats, the last occurrence wins.
                        if (TextUtils.equals(scanItem.getPath(), item.getPath())) {
                            index = viewModel.imagePaths.size() - 1;
                        }
                    }
                }
                Intent intent = new Intent(viewModel.context, ImagePagerActivity.class);
                intent.putExtra("image_index", index);
                u5d9.u5d0.u5d0.u5d2_2.ב().ט(new KeyItemsBean(viewModel.imagePaths, viewModel.allItems));
                intent.putExtra("image_rootPath", viewModel.rootPath);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The scene transition name is the clicked image's path, taken from imagePaths at
                // the computed index.
                Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(viewModel.activity, thumbnail,
                        viewModel.imagePaths.get(index)).toBundle();
                viewModel.activity.startActivity(intent, bundle);
                return;
            }
            if (type == 2) {
                FileOpener.openAudio(viewModel.context, item.info);
                return;
            }
            if (type == 5) {
                FileOpener.openDocument(viewModel.context, item.info);
                return;
            }
            if (type == 4) {
                Intent intent = new Intent(viewModel.context, VideoPlayActivity.class);
                SafDocument document = item.info.document;
                // A SAF document is passed by its URI string. Plain files are passed by path.
                intent.putExtra("path", document != null ? document.uri.toString() : item.getPath());
                // The static currentFile is set before the activity starts.
                VideoPlayActivity.currentFile = item.info;
                intent.putExtra("name", item.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewModel.context.startActivity(intent);
                return;
            }
            FileOpener.openOther(viewModel.context, item.info);
            return;
        }
        // Reached only after a selection toggle, so the adapter's listener sees the updated flags.
        ItemAdapter.ItemCallback itemCallback = adapter.callback;
        List<ScanItem> list = adapter.items;
        ((SelectionChangedListener) itemCallback).onSelectionChanged(list);
    }

    public ItemActionClickListener(ItemAdapter itemAdapter, ItemAdapter.ItemViewHolder itemViewHolder, ScanItem ScanItem, int i) {
        this.adapter = itemAdapter;
        this.holder = itemViewHolder;
        this.item = ScanItem;
        this.position = i;
    }
}
