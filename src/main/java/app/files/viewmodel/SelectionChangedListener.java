/*
 * Recomputes selection state each time the adapter reports its items. It counts items whose hidden
 * flag is set and sums their sizes. It records the first and last marked positions as rangeStart
 * and rangeEnd for selectRange, and publishes the count, a summary text and the marked items.
 */
package app.files.viewmodel;

import java.util.ArrayList;
import java.util.List;

import app.filebrowser.listeners.FileListAdapter;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;

public class SelectionChangedListener implements FileListAdapter.ItemCallback {
    public final FileListViewModel viewModel;

    public SelectionChangedListener(FileListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSelectionChanged(List<ScanItem> selectedItems) {
        List<ScanItem> selected = new ArrayList<>();
        int count = 0;
        long totalSize = 0;
        boolean first = true;
        // Example: items marked at positions 1, 4 and 6 give count 3, rangeStart 1 and rangeEnd 6.
        // With nothing marked, both bounds keep their previous values.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).hidden) {
                count++;
                if (first) {
                    viewModel.rangeStart = i;
                    first = false;
                } else {
                    viewModel.rangeEnd = i;
                }
                totalSize += selectedItems.get(i).size;
                selected.add(selectedItems.get(i));
            }
        }
        // sortAscendingState is always set to the opposite of filterState.
        if (!viewModel.filterState.get()) {
            viewModel.sortAscendingState.set(true);
        } else
            viewModel.sortAscendingState.set(false);
        viewModel.enabledState.set(false);
        viewModel.pathLiveData.set(new StringBuilder().append("已选择").append(count).append("项,共").append(FileUtils.formatFileSize(totalSize)).toString());
        viewModel.selectedCountLiveData.setValue(count);
        viewModel.selectedFiles = selected;
        viewModel.scanFinishedLiveData.setValue(false);
    }
}
