/*
 * Applies per-item updated files from a ScanConfig to the selected items by position, then redraws
 * the whole list and clears the refresh flag.
 */
package app.files.viewmodel;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.ui.callback.ResultCallback;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.storage.file.HybridFile;

 public final class UpdateListCallback implements ResultCallback {
        public final FileListViewModel viewModel;

        public UpdateListCallback(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onResult(Object obj) {
            FileListViewModel fileListViewModel = this.viewModel;
            Objects.requireNonNull(fileListViewModel);
            List<Map<String, HybridFile>> list = ((ScanConfig) obj).groups;
            // groups and selectedFiles are paired by index, so groups must not be longer than
            // selectedFiles. Each map must hold an "updateFile" entry, because its length is read
            // right away. Selected items beyond the end of groups stay unchanged.
            for (int i = 0; i < list.size(); i++) {
                HybridFile hybridFile = list.get(i).get("updateFile");
                ScanItem scanItem = fileListViewModel.selectedFiles.get(i);
                scanItem.info = hybridFile;
                scanItem.size = hybridFile.length();
                scanItem.index = FileUtils.getFileTypeCode(hybridFile);
                scanItem.fileName = null;
            }
            fileListViewModel.fileListView.setItems(fileListViewModel.files);
            fileListViewModel.refreshLiveData.setValue(Boolean.FALSE);
        }
    }
