/*
 * Dialog button listener that closes the clicked dialog; the picker passed to the constructor is
 * not kept.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

// 对话框按钮点击监听器
public class DismissClickListener implements OnDialogButtonClickListener {
    public DismissClickListener(RelatedAppPicker activity) {

    }

    /**
     * Casts to MessageDialog, so it can only be attached to message dialogs.
     */
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        ((MessageDialog) baseDialog).dismiss(); // 关闭对话框
        return false;
    }
}
