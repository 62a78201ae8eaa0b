/*
 * Message dialog button handler that only dismisses the dialog it is attached to; the host passed
 * to the constructor is not kept.
 */
package app.ui.analysis;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class DismissMessageButtonListener implements OnDialogButtonClickListener {
    public DismissMessageButtonListener(final StorageChartDialog storageChartDialog) {
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        ((MessageDialog)baseDialog).dismiss();
        return false;
    }
}
