/*
 * Closes the dialog whose button was tapped. It casts the dialog to MessageDialog, so it must only
 * be attached to buttons of a MessageDialog.
 */
package app.appdetail;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

// 监听关闭对话框的点击事件
public class DismissDialogListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        MessageDialog messageDialog = (MessageDialog) baseDialog;
        messageDialog.dismiss();
        return false;
    }
}
