/*
 * Popup menu click handler that picks a dialog from the shared view model's sortMode and then
 * closes the popup.
 */
package app.files.viewmodel;

import android.view.View;

import app.zenvano.ui.DialogHelper;

 public final class ActionSelectClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public ActionSelectClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            int i = fileListViewModel.sortMode;
            // Only modes 5 and 7 open a dialog, each given the view model's context; any other
            // mode opens nothing, and the popup is dismissed either way.
            if (i == 5) {
                DialogHelper.showRootDialog(fileListViewModel.context);
            } else if (i == 7) {
                DialogHelper.showSuspectDialog(fileListViewModel.context);
            }
            fileListViewModel.popupWindow.dismiss();
        }
    }
