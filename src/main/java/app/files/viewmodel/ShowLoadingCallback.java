/*
 * Result callback that ignores the value it receives and only sets the view model's
 * refreshLiveData to TRUE, the same flag other callbacks here set or clear.
 */
package app.files.viewmodel;

import app.ui.callback.ResultCallback;

 public final class ShowLoadingCallback implements ResultCallback {
        public final FileListViewModel viewModel;

        public ShowLoadingCallback(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onResult(Object obj) {
            this.viewModel.refreshLiveData.setValue(Boolean.TRUE);
        }
    }
