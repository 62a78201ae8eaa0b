/*
 * Binds a dialog layout given by resource id and hands each bind to a DialogClickListener, which
 * receives the dialog and its view to wire up.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import app.ui.callback.DialogClickListener;

// 对话框绑定器
public class DialogBinder extends OnBindView<MessageDialog> {

    public final DialogClickListener callback;

    public DialogBinder(int layoutResId, DialogClickListener callback) {
        super(layoutResId);
        this.callback = callback;
    }

    @Override
    public void onBind(MessageDialog dialog, View v) {
        // 交给外部回调处理
        callback.onDialogClick(dialog, v);
    }
}
