/*
 * Click handler whose only action is calling selectRange on the shared view model; like
 * ConfirmClickListener, it dismisses no popup.
 */
package app.files.viewmodel;

import android.view.View;

 public final class OkClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public OkClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            this.viewModel.selectRange();
        }
    }
