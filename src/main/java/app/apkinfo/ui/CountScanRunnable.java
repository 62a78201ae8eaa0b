/*
 * Counts directories and files under a folder for FileStatsDialog by fanning out. Each run lists
 * one directory and tallies its entries into the shared counts array. It queues a new run on
 * countExecutor for each subdirectory, then posts the running totals to the dialog's handler as
 * message 2.
 */
package app.apkinfo.ui;

import android.os.Message;

import app.storage.file.HybridFile;

public class CountScanRunnable implements Runnable {

    public final FileStatsDialog owner;
    public final HybridFile node;

    public CountScanRunnable(FileStatsDialog owner, HybridFile node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void run() {
        HybridFile[] children = node.listFiles();
        // When listing returns null, this run ends without posting a message.
        if (children == null) return;
        for (HybridFile child : children) {
            if (child.isDirectoryCached()) {
                // countExecutor doubles as the lock, so parallel runs don't lose increments to the
                // shared array.
                synchronized (owner.countExecutor) {
                    owner.counts[0]++;
                }
                owner.countExecutor.execute(new CountScanRunnable(owner, child));
            } else {
                synchronized (owner.countExecutor) {
                    owner.counts[1]++;
                }
            }
        }
        Message m2 = owner.handler.obtainMessage();
        m2.what = 2;
        // The same array object is sent every time, so the handler shows whatever totals exist
        // when it processes the message; later runs keep raising them.
        m2.obj = owner.counts;
        owner.handler.sendMessage(m2);
    }
}
