/*
 * Works the same as UnderDevelopmentClickListener: a click shows one fixed PopTip text and closes
 * popupWindow, and the view model is used only for the null check and the popup.
 */
package app.files.viewmodel;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

import java.util.Objects;

 public final class UnderDevelopmentListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public UnderDevelopmentListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            FileListViewModel fileListViewModel = this.viewModel;
            Objects.requireNonNull(fileListViewModel);
            PopTip.show("开发中~");
            fileListViewModel.popupWindow.dismiss();
        }
    }
