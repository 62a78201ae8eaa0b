/*
 * Behaves the same as DismissDialogClickListener: the button's dialog must be a MessageDialog for
 * the cast to succeed, and the handler returns false after dismissing it.
 */
package app.ui.dialogs;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

/**
 * 点击后关闭对话框的通用按钮监听器
 */
public class DismissDialogListener implements OnDialogButtonClickListener {

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // 获取对话框实例并关闭它
        ((MessageDialog) baseDialog).dismiss();
        return false;
    }
}
