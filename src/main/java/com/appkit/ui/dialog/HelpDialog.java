/*
 * Shows the main screen's help as a message dialog with one button; each call to show builds a new
 * dialog from fixed strings.
 */
package com.appkit.ui.dialog;

import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;

/**
 * 帮助: how the main screen is used.
 */
public class HelpDialog {
    public final MainActivity activity;

    public HelpDialog(MainActivity activity) {
        this.activity = activity;
    }

    public void show() {
        // Point 4 names the ExampleVendor folder that StorageScanTask creates, with AppBackup and
        // IconBackup inside it.
        MessageDialog.show("帮助",
                "1. 点击应用查看应用详情，可打开系统设置、启动应用或导出安装包；\n"
                        + "2. 长按应用或点击选择按钮进入多选，右上角菜单的“局部管理”可全选、反选、区间选择、排序、批量导出和卸载；\n"
                        + "3. 点击搜索按钮可按应用名或包名搜索；\n"
                        + "4. 导出的安装包和图标保存在存储空间的 ExampleVendor 文件夹中，可在菜单中查看；\n"
                        + "5. 侧边栏可进入设置、存储分析和应用文件夹。",
                "知道了");
    }
}
