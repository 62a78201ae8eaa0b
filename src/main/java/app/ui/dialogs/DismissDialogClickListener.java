/*
 * Dialog button listener that casts the dialog to MessageDialog, dismisses it and returns false; a
 * dialog of any other type fails the cast.
 */
package app.ui.dialogs;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class DismissDialogClickListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        ((MessageDialog) baseDialog).dismiss();
        return false;
    }
}
