/*
 * Holds a file and the views and callback for a dialog built from the rename layout; the
 * constructor stores the file, then shows the layout through ItemActionDialogBinder, which
 * receives this object.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.filemanager.ui.FileUtils;
import app.storage.file.HybridFile;
import app.ui.callback.ResultCallback;

public class SimpleInfoDialog {
    // 对话框实例
    public MessageDialog dialog;
    // 标题文本视图
    public TextView titleView;
    // 消息文本视图
    public TextView messageView;
    // 文件对象
    public HybridFile file;
    // 结果回调接口
    public ResultCallback callback;

    // 构造方法
    public SimpleInfoDialog(Context context, HybridFile _file) {
        file = _file;
        // 显示布局
        FileUtils.showCustomDialog(R.layout.filemanager_dialog_rename_apk, new ItemActionDialogBinder(this));
    }
}
