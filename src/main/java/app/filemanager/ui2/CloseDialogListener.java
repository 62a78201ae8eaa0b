/*
 * Close handler that casts the dialog to MessageDialog and dismisses it. The view model passed to
 * the constructor is not stored, so a click changes no screen state.
 */
package app.filemanager.ui2;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

/**
 * 关闭弹窗回调
 */
public class CloseDialogListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        MessageDialog dialog = (MessageDialog) baseDialog;
        dialog.dismiss();
        return false;
    }

    public CloseDialogListener(FileManagerViewModel viewModel) {
    }
}
