/*
 * Popup menu click handler that builds a SortDialog seeded with the current gridSpan and attaches
 * a StartScanCallback, which stores the picked value and starts a SortTask; the popup then closes.
 */
package app.files.viewmodel;

import android.view.View;

import app.apkinfo.ui.SortDialog;

 public final class ChooseFolderClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public ChooseFolderClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            new SortDialog(fileListViewModel.gridSpan).callback = new StartScanCallback(fileListViewModel);
            fileListViewModel.popupWindow.dismiss();
        }
    }
