/*
 * Popup menu click handler that calls selectAll on the shared FileListViewModel and then dismisses
 * its popupWindow, so the menu closes after the selection change is applied.
 */
package app.files.viewmodel;

import android.view.View;

 public final class CancelTaskClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public CancelTaskClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            fileListViewModel.selectAll();
            fileListViewModel.popupWindow.dismiss();
        }
    }
