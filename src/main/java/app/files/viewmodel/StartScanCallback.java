/*
 * Receives the value chosen in SortDialog, stores it as gridSpan and starts a SortTask with it on
 * a new background thread.
 */
package app.files.viewmodel;

import java.util.Objects;

import app.ui.callback.ResultCallback;

 public final class StartScanCallback implements ResultCallback {
        public final FileListViewModel viewModel;

        public StartScanCallback(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onResult(Object obj) {
            FileListViewModel fileListViewModel = this.viewModel;
            Objects.requireNonNull(fileListViewModel);
            // obj must be an Integer. gridSpan is stored even when files is empty, but in that
            // case no thread is started.
            int intValue = ((Integer) obj).intValue();
            fileListViewModel.gridSpan = intValue;
            if (!fileListViewModel.files.isEmpty()) {
                new Thread(new SortTask(fileListViewModel, intValue)).start();
            }
        }
    }
