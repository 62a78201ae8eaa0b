/*
 * Click handler that only forwards to the view model's selectRange; unlike most sibling listeners,
 * it leaves popupWindow open.
 */
package app.files.viewmodel;

import android.view.View;

 public final class ConfirmClickListener implements View.OnClickListener {
        public final FileListViewModel viewModel;

        public ConfirmClickListener(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onClick(View view) {
            this.viewModel.selectRange();
        }
    }
