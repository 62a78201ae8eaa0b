/*
 * Tracks which file-type checkboxes are ticked as a list of CountBean entries. The constructor
 * adopts the caller's list, so each tick changes that list directly, and then shows the layout
 * through CheckboxDialogBindListener. Each checkbox change maps the view id to a type number from
 * 1 to 8 and adds or removes a CountBean with that number in its count field.
 */
package app.apkinfo.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;
import filemanager.model.CountBean;

public class FileTypeDialog implements CompoundButton.OnCheckedChangeListener {
    // 对话框实例
    public MessageDialog dialog;
    // 标题文本视图
    public TextView titleView;
    // 消息文本视图
    public TextView messageView;
    // 已选择的计数列表
    public List<CountBean> selected = new ArrayList<>();
    // 当前选中的类型
    public int selectedType;
    // 结果回调接口
    public ResultCallback callback;
    // 各复选框
    public CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8;

    // 构造方法
    public FileTypeDialog(List<CountBean> list) {
        // 设置初始选中项
        selected = list;
        // 显示布局
        FileUtils.showCustomDialog(R.layout.filemanager_dialog_filetype, new CheckboxDialogBindListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // An id not listed here leaves selectedType at its last value, and the add or remove below
        // then uses that value.
        if (compoundButton.getId() == R.id.filemanager_dialog_filetype_pdf) {
            selectedType = 1;
        } else if (compoundButton.getId() == R.id.filemanager_dialog_filetype_html) {
            selectedType = 2;
        } else if (compoundButton.getId() == R.id.filemanager_dialog_filetype_png) {
            selectedType = 3;
        } else if (compoundButton.getId() == R.id.filemanager_dialog_filetype_jpg) {
            selectedType = 4;
        } else if (compoundButton.getId() == R.id.filemanager_dialog_filetype_gif) {
            selectedType = 5;
        } else if (compoundButton.getId() == R.id.filemanager_dialog_filetype_psd) {
            selectedType = 6;
        } else if (compoundButton.getId() == R.id.filemanager_dialog_filetype_eps) {
            selectedType = 7;
        } else if (compoundButton.getId() == R.id.filemanager_dialog_filetype_ai) {
            selectedType = 8;
        }
        if (isChecked) {
            // A tick appends a new CountBean whose count holds the type number; for example the
            // jpg box adds one with count 4.
            CountBean countBean = new CountBean(selectedType);
            selected.add(countBean);
        } else {
            // Unticking removes entries whose count equals the type; for example unticking png
            // removes those with count 3.
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i).count == selectedType) {
                    selected.remove(selected.get(i));
                }
            }
        }
    }
}
