/*
 * Stores a filtered list in filteredFiles, sets the summary text to its size, and shows it in the
 * adapter with an empty keyword.
 */
package app.files.viewmodel;

import java.util.List;

import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;

public class FilterResultCallback implements ResultCallback {
    public final FileListViewModel viewModel;

    public FilterResultCallback(FileListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(Object result) {
        // Unchecked cast: the result must be a List of ScanItem, or the mismatch surfaces later
        // when elements are read.
        viewModel.filteredFiles = (List<ScanItem>) result;
        viewModel.selectionLiveData.set(new StringBuilder("已筛选的文件总数：")
                .append(viewModel.filteredFiles.size())
                .toString());
        viewModel.fileListView.setItemsWithKeyword(viewModel.filteredFiles, "");
    }
}
