/*
 * Popup menu click handler that calls invertSelection on the shared view model and then dismisses
 * popupWindow; it behaves the same as ExecuteClickListener.
 */
package app.files.viewmodel;

import android.view.View;

 public final class SaveClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public SaveClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            fileListViewModel.invertSelection();
            fileListViewModel.popupWindow.dismiss();
        }
    }
