/*
 * Popup menu click handler that runs selectAll on the view model and closes popupWindow
 * afterwards, behaving exactly like CancelTaskClickListener.
 */
package app.files.viewmodel;

import android.view.View;

 public final class RetryTaskClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public RetryTaskClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            fileListViewModel.selectAll();
            fileListViewModel.popupWindow.dismiss();
        }
    }
