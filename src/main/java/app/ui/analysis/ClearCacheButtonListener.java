/*
 * Button handler for a message dialog that asks the host's FileCopyManager to open the tree
 * picker, then dismisses the dialog.
 */
package app.ui.analysis;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class ClearCacheButtonListener implements OnDialogButtonClickListener {
    public final StorageChartDialog dialogHost;

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        // The cast requires the clicked dialog to be a MessageDialog; any other dialog type throws
        // ClassCastException.
        MessageDialog messageDialog = (MessageDialog)baseDialog;
        dialogHost.permissionHelper.openTreePicker();
        messageDialog.dismiss();
        return false;
    }

    public ClearCacheButtonListener(final StorageChartDialog storageChartDialog) {
        this.dialogHost = storageChartDialog;
    }
}
