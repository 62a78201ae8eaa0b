/*
 * Dialog button handler that closes the MessageDialog it is attached to; the view model passed to
 * the constructor is not stored.
 */
package app.ui.dialog;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class DismissDialogListener implements OnDialogButtonClickListener {


    public DismissDialogListener(MainViewModel mainViewModel) {

    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // The cast requires the listener to be attached to a MessageDialog; any other dialog type
        // throws ClassCastException here.
        MessageDialog messageDialog = (MessageDialog) baseDialog;
        messageDialog.dismiss();
        return false;
    }


}
