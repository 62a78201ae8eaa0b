/*
 * Sums file sizes under a folder by running one task per subdirectory on the dialog's
 * sizeExecutor, adding each regular file's length to totalSize under the executor's lock. Progress
 * goes out as message 1 at most every 300 ms, and the total is sent again when finishedSize
 * reaches submittedSize.
 */
package app.apkinfo.ui;

import android.os.Message;

import app.storage.file.HybridFile;

// 计算文件夹大小的任务
public class SizeCalculator implements Runnable {
    public final FolderSizeDialog owner;
    public final HybridFile file;

    public SizeCalculator(FolderSizeDialog dialog, HybridFile file) {
        this.owner = dialog;
        this.file = file;
    }

    @Override
    public void run() {
        synchronized (owner.sizeExecutor) {
            owner.submittedSize++;
        }
        HybridFile[] files = file.listFiles();
        if (files != null) {
            for (HybridFile file2 : files) {
                if (file2.isDirectoryCached()) {
                    // A subdirectory adds nothing itself; its child task sums its contents.
                    owner.sizeExecutor.execute(new SizeCalculator(owner, file2));
                } else {
                    synchronized (owner.sizeExecutor) {
                        owner.totalSize += file2.length();
                    }
                }
            }
            // With the last update at 1000 ms, a task ending at 1200 ms sends nothing, while one
            // ending at 1400 ms sends.
            if (owner.lastSizeUpdate + 300 < System.currentTimeMillis()) {
                owner.lastSizeUpdate = System.currentTimeMillis();
                Message msg = owner.handler.obtainMessage();
                // 发送大小更新消息
                msg.what = 1;
                // The long is boxed into the message, which is why the handler casts msg.obj back
                // to long.
                msg.obj = owner.totalSize;
                owner.handler.sendMessage(msg);
            }
        }
        // A folder that can't be listed finishes too, or the final total would never be sent.
        synchronized (owner.sizeExecutor) {
            owner.finishedSize++;
            if (owner.finishedSize == owner.submittedSize) {
                // 所有大小统计任务完成，发送最终结果
                Message msg = owner.handler.obtainMessage();
                msg.what = 1;
                msg.obj = owner.totalSize;
                owner.handler.sendMessage(msg);
            }
        }
    }
}
