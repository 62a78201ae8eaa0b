/*
 * Applies one updated file to every selected item, then re-renders the full list and clears the
 * refresh flag.
 */
package app.files.viewmodel;

import java.util.Objects;

import app.ui.callback.ResultCallback;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.storage.file.HybridFile;

 public final class RefreshItemsCallback implements ResultCallback {
        public final FileListViewModel viewModel;

        public RefreshItemsCallback(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onResult(Object obj) {
            FileListViewModel fileListViewModel = this.viewModel;
            Objects.requireNonNull(fileListViewModel);
            // obj must be a ScanConfig; its info is the single file that all selected items
            // receive, so they end up holding the same HybridFile reference.
            HybridFile hybridFile = ((ScanConfig) obj).info;
            // With an empty selectedFiles the loop does nothing, yet the list is still redrawn and
            // the flag cleared.
            for (int i = 0; i < fileListViewModel.selectedFiles.size(); i++) {
                ScanItem scanItem = fileListViewModel.selectedFiles.get(i);
                scanItem.info = hybridFile;
                scanItem.size = hybridFile.length();
                scanItem.index = FileUtils.getFileTypeCode(hybridFile);
                // fileName is cleared rather than recomputed from the new file.
                scanItem.fileName = null;
            }
            fileListViewModel.fileListView.setItems(fileListViewModel.files);
            fileListViewModel.refreshLiveData.setValue(Boolean.FALSE);
        }
    }
