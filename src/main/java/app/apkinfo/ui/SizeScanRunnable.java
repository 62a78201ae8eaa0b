/*
 * Sums the byte lengths of all files under a folder for FileStatsDialog. Each run lists one
 * directory, adds its files' lengths and queues subdirectories on sizeExecutor, then posts the
 * current totalSize as message 1.
 */
package app.apkinfo.ui;

import android.os.Message;

import app.storage.file.HybridFile;

public class SizeScanRunnable implements Runnable {

    public final FileStatsDialog owner;
    public final HybridFile node;

    public SizeScanRunnable(FileStatsDialog owner, HybridFile node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void run() {
        HybridFile[] children = node.listFiles();
        // When listing returns null, this run ends without posting.
        if (children == null) return;
        for (HybridFile child : children) {
            if (child.isDirectoryCached()) {
                owner.sizeExecutor.execute(new SizeScanRunnable(owner, child));
            } else {
                synchronized (owner.sizeExecutor) {
                    owner.totalSize += child.length();
                }
            }
        }
        Message m = owner.handler.obtainMessage();
        m.what = 1;
        // totalSize is boxed into a Long snapshot here; runs that finish later post larger values,
        // so the shown size grows until the scan is done.
        m.obj = owner.totalSize;
        owner.handler.sendMessage(m);
    }
}
