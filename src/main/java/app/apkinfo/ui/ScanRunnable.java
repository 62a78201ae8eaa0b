/*
 * Tallies the file count and total bytes for a CopyProgressDialog. A run on a directory lists it
 * afresh, queues one run per subdirectory on controller.executor and adds each plain file. A run
 * on a file adds just that file. Each run that finishes then sends empty message 2 to the
 * controller's handler.
 */
package app.apkinfo.ui;

import app.storage.file.HybridFile;

public class ScanRunnable implements Runnable {

    public final CopyProgressDialog controller;
    public final HybridFile node;

    public ScanRunnable(CopyProgressDialog controller, HybridFile node) {
        this.controller = controller;
        this.node = node;
    }

    @Override
    public void run() {
        // Starting on a single file counts it directly, e.g. one 4096-byte file gives fileCount 1
        // and totalSize 4096.
        if (node.isDirectoryCached()) {
            HybridFile[] children = node.listFilesFresh();
            // A null listing ends the run without sending message 2.
            if (children == null) return;
            for (HybridFile child : children) {
                if (child.isDirectoryCached()) {
                    // Subdirectories are scanned on the shared executor
                    controller.executor.execute(new ScanRunnable(controller, child));
                } else {
                    // The executor doubles as the lock guarding fileCount and totalSize, which
                    // several runs update at once.
                    synchronized (controller.executor) {
                        controller.fileCount++;
                        controller.totalSize += child.length();
                    }
                }
            }
        } else {
            synchronized (controller.executor) {
                controller.fileCount++;
                controller.totalSize += node.length();
            }
        }
        controller.handler.sendEmptyMessage(2);
    }
}
