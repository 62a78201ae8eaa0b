/*
 * Counts directories and files under a folder by running one task per subdirectory on the dialog's
 * countExecutor. Each task raises submittedCount when it starts and finishedCount when it ends,
 * both under the executor's lock; when the two match, the counts go to the dialog's handler as
 * message 2. Progress messages in between are sent at most once per 300 ms.
 */
package app.apkinfo.ui;

import android.os.Message;

import app.storage.file.HybridFile;

// 计算文件和目录数量的任务
public class FileCountCalculator implements Runnable {
    public final FolderSizeDialog owner;
    public final HybridFile file;

    public FileCountCalculator(FolderSizeDialog dialog, HybridFile file) {
        this.owner = dialog;
        this.file = file;
    }

    @Override
    public void run() {
        synchronized (owner.countExecutor) {
            owner.submittedCount++;
        }
        HybridFile[] files = file.listFiles();
        if (files != null) {
            for (HybridFile file2 : files) {
                if (file2.isDirectoryCached()) {
                    synchronized (owner.countExecutor) {
                        owner.counts[0]++;
                    }
                    owner.countExecutor.execute(new FileCountCalculator(owner, file2));
                } else {
                    synchronized (owner.countExecutor) {
                        owner.counts[1]++;
                    }
                }
            }
            // With the last update at 1000 ms, a task ending at 1250 ms sends nothing, while one
            // ending at 1301 ms sends and moves the mark.
            if (owner.lastCountUpdate + 300 < System.currentTimeMillis()) {
                owner.lastCountUpdate = System.currentTimeMillis();
                Message msg = owner.handler.obtainMessage();
                // 发送计数更新消息
                msg.what = 2;
                // The shared array itself is sent, so the handler shows whatever the counts hold
                // when it runs.
                msg.obj = owner.counts;
                owner.handler.sendMessage(msg);
            }
        }
        // A folder that can't be listed finishes too, or the final count would never be sent.
        synchronized (owner.countExecutor) {
            owner.finishedCount++;
            if (owner.finishedCount == owner.submittedCount) {
                // 所有计数统计完成，发送最终结果
                Message msg = owner.handler.obtainMessage();
                msg.what = 2;
                msg.obj = owner.counts;
                owner.handler.sendMessage(msg);
            }
        }
    }
}
