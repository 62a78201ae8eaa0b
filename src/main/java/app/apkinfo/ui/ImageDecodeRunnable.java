/*
 * Decodes the ImageInfoDialog's file into a Bitmap on a worker thread and posts it as message 1,
 * whose handler shows the image's width and height.
 */
package app.apkinfo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

public class ImageDecodeRunnable implements Runnable {

    public final ImageInfoDialog owner;

    public ImageDecodeRunnable(ImageInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try (InputStream in = owner.node.openInputStream(owner.context)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }
        // A message is sent even after an IOException or undecodable data; obj is then null and
        // the handler skips it.
        Message m = owner.handler.obtainMessage();
        m.what = 1;
        m.obj = bitmap;
        owner.handler.sendMessage(m);
    }
}
