/*
 * Popup menu click handler that asks the shared view model to invert the current selection through
 * invertSelection, then dismisses popupWindow so the menu closes after the action.
 */
package app.files.viewmodel;

import android.view.View;

 public final class ExecuteClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public ExecuteClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            fileListViewModel.invertSelection();
            fileListViewModel.popupWindow.dismiss();
        }
    }
