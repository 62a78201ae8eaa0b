/*
 * Placeholder popup menu handler that shows one fixed PopTip message and then dismisses the view
 * model's popupWindow, doing nothing to files or the selection.
 */
package app.files.viewmodel;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

import java.util.Objects;

 public final class UnderDevelopmentClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public UnderDevelopmentClickListener(FileListViewModel fileListViewModel) {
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
