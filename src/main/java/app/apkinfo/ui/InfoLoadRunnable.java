/*
 * Computes MD5 and SHA-1 digests of an ImageInfoDialog's file on a worker thread and posts them
 * uppercased as message 0, with MD5 at index 0 and SHA-1 at index 1.
 */
package app.apkinfo.ui;

import android.os.Message;


public class InfoLoadRunnable implements Runnable {

    public final ImageInfoDialog owner;

    public InfoLoadRunnable(ImageInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String[] results = new String[2];
        // Both digests run one after the other before anything is posted, so the dialog shows
        // neither until both are done.
        String string = app.filemanager.ui.FileUtils.computeMd5(owner.node, owner.context).toUpperCase();
        String string1 = app.filemanager.ui.FileUtils.computeSha1(owner.node, owner.context).toUpperCase();
        results[0] = string;
        results[1] = string1;
        Message m = owner.handler.obtainMessage();
        m.what = 0;
        m.obj = results;
        owner.handler.sendMessage(m);
    }
}
