/*
 * Shows a folder-details dialog and gathers results from background size and count tasks through
 * its handler. SizeCalculator and FileCountCalculator update the shared totals and the submitted
 * and finished counters under their executor's lock. They post message 1 with the size as a long,
 * or message 2 with the counts array. The handler turns these into the size text with a
 * comma-grouped byte count, and into the file and directory counts text.
 */
package app.apkinfo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.filemanager.ui.FileUtils;
import filemanager.model.ScanItem;

public class FolderSizeDialog {
    // 对话框实例
    public MessageDialog dialog;
    // 大小文本视图
    public TextView sizeView;
    // 计数文本视图
    public TextView countView;
    // 路径文本视图
    public TextView pathView;
    // 文件列表
    public List<ScanItem> files = new ArrayList<>();
    // 执行统计任务的线程池（大小和计数分别使用）
    public ThreadPoolExecutor sizeExecutor, countExecutor;
    // 总大小
    public long totalSize;
    // 计数数组：[0] 目录数，[1] 文件数
    public int[] counts = new int[2];

    // 构造方法
    public FolderSizeDialog(Context context, List<ScanItem> object) {
        files = object;
        // 显示布局
        FileUtils.showCustomDialog(R.layout.filemanager_dialog_detail, new FolderSizeDialogBinder(this));
    }

    @SuppressLint("SetTextI18n")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (msg.what == 1) {
                // 处理大小统计结果
                long size = (long) msg.obj;
                // The byte count follows the formatted size in brackets, with comma grouping, for
                // example 2,048.
                sizeView.setText(FileUtils.formatFileSize(size) + " (" + app.media.load.FileUtils.formatNumberWithCommas(String.valueOf(size)) + "字节)");
            } else if (msg.what == 2) {
                // 处理计数统计结果
                int[] msgCount = (int[]) msg.obj;
                // Message 2 carries the counts array: index 1 holds files and index 0 holds
                // directories.
                countView.setText(msgCount[1] + "个文件、 " + msgCount[0] + "个目录");
            }
        }
    };
    // 上次大小更新时间
    public long lastSizeUpdate = 0;
    // 上次计数更新时间
    public long lastCountUpdate = 0;
    // 已完成的大小统计任务数
    public int finishedSize = 0;
    // 已提交的大小统计任务数
    public int submittedSize = 0;
    // 已完成的计数统计任务数
    public int finishedCount = 0;
    // 已提交的计数统计任务数
    public int submittedCount = 0;

}
