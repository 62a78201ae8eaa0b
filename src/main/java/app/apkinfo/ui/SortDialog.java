/*
 * Shows the sort options dialog through RadioDialogBindListener with mode starting at the caller's
 * type. FilterRadioListener then sets mode to a value from 1 to 11 as buttons are picked.
 */
package app.apkinfo.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;

public class SortDialog {
    // 对话框实例
    public MessageDialog dialog;
    // 标题文本视图
    public TextView titleView;
    // 消息文本视图
    public TextView messageView;
    // 单选按钮组
    public RadioGroup radioGroup;
    // 各选项按钮
    public RadioButton option1, option2, option3, option4, option5, option6, option7, option8, option9, option10, option11;
    // 结果回调接口
    public ResultCallback callback;
    // 模式
    public int mode = 1;

    // 构造方法
    public SortDialog(int type) {
        // 显示布局
        mode = type;
        // mode is set before the layout is shown, so the binder can read the starting option.
        FileUtils.showCustomDialog(R.layout.filemanager_dialog_sort, new RadioDialogBindListener(this));
    }
}
