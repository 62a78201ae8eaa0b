/*
 * Decodes the dialog's file into a bitmap on the calling thread and sends it to the dialog's
 * handler, which shows its width and height. On a read error or undecodable data, it sends null
 * instead.
 */
package app.apkinfo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

// 加载图片并读取其尺寸
public class ThumbnailLoader implements Runnable {
    public final ImageInfoDialog2 owner;

    public ThumbnailLoader(ImageInfoDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = owner.file.openInputStream(owner.context)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }
        // A message is sent on both paths; a null object leaves the size text unchanged.
        Message msg = owner.handler.obtainMessage();
        msg.obj = bitmap;
        owner.handler.sendMessage(msg);
    }
}
