/*
 * Popup menu click handler that constructs a DeleteScanDialog from the view model's context,
 * rootPath and files list, attaches a FilterResultCallback bound to the same view model to receive
 * its outcome, then dismisses popupWindow.
 */
package app.files.viewmodel;

import android.view.View;

import app.apkinfo.ui.DeleteScanDialog;

 public final class OpenTaskClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public OpenTaskClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            new DeleteScanDialog(fileListViewModel.context, fileListViewModel.rootPath, fileListViewModel.files).callback = new FilterResultCallback(fileListViewModel);
            fileListViewModel.popupWindow.dismiss();
        }
    }
