/*
 * Popup menu click handler that works like ChooseFolderClickListener: it builds a SortDialog from
 * the current gridSpan, hooks up a StartScanCallback so the chosen value updates gridSpan and
 * starts a SortTask, then closes the popup.
 */
package app.files.viewmodel;

import android.view.View;

import app.apkinfo.ui.SortDialog;

 public final class SelectTargetClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public SelectTargetClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            new SortDialog(fileListViewModel.gridSpan).callback = new StartScanCallback(fileListViewModel);
            fileListViewModel.popupWindow.dismiss();
        }
    }
