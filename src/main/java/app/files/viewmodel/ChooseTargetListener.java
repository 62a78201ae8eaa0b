/*
 * Popup menu click handler that behaves the same as ChooseTargetClickListener: it opens a
 * FileTypeDialog on scannedTypes, hands its result to a new ScanResultCallback for this view
 * model, and closes the popup.
 */
package app.files.viewmodel;

import android.view.View;

import app.apkinfo.ui.FileTypeDialog;

 public final class ChooseTargetListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public ChooseTargetListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            new FileTypeDialog(fileListViewModel.scannedTypes).callback = new ScanResultCallback(fileListViewModel);
            fileListViewModel.popupWindow.dismiss();
        }
    }
