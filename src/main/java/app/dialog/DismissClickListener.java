/*
 * Dismisses the clicked DialogX dialog after casting it to MessageDialog. The constructor keeps
 * nothing from its PopupState argument, so every instance behaves the same.
 */
package app.dialog;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class DismissClickListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        MessageDialog messageDialog = (MessageDialog) baseDialog;
        messageDialog.dismiss();
        
        return false;
    }

    public DismissClickListener(PopupState state) {
    }
}
