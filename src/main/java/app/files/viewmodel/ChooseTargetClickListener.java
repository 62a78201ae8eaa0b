/*
 * Popup menu click handler that builds a FileTypeDialog over the view model's scannedTypes and
 * attaches a ScanResultCallback bound to the same view model, so the dialog's result is routed
 * back there; the popup is then dismissed.
 */
package app.files.viewmodel;

import android.view.View;

import app.apkinfo.ui.FileTypeDialog;

 public final class ChooseTargetClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public ChooseTargetClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            new FileTypeDialog(fileListViewModel.scannedTypes).callback = new ScanResultCallback(fileListViewModel);
            fileListViewModel.popupWindow.dismiss();
        }
    }
