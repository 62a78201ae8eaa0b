/*
 * Runs on a worker thread. It decodes the fragment's image at screen size and passes the bitmap to
 * the fragment's loadHandler. Screen size is read through fragment.activity, so the fragment must
 * already be attached.
 */
package app.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

public class LoadBitmapTask implements Runnable {
    public final Context context;
    public final ImagePreviewFragment fragment;

    public LoadBitmapTask(ImagePreviewFragment imagePreviewFragment, Context context) {
        fragment = imagePreviewFragment;
        this.context = context;
    }

    @Override
    public void run() {
        // An empty imageUri means imageName is used as a file path. Any other value is parsed as a
        // content Uri, and imageName then serves only as the key for the cache and the size map.
        // imageUri must not be null here.
        if (fragment.imageUri.isEmpty()) {
            Bitmap bitmap = ImagePreviewFragment.decodeSampledBitmap(fragment, fragment.getScreenWidth(fragment.activity), fragment.getScreenHeight(fragment.activity), fragment.imageName, null, context);
            // When decoding fails, nothing is sent, so the view stays empty and nothing is cached.
            if (bitmap != null) {
                Message msg = fragment.loadHandler.obtainMessage();
                msg.obj = bitmap;
                fragment.loadHandler.sendMessage(msg);
            }
        } else {
            Uri uri = Uri.parse(fragment.imageUri);
            Bitmap bitmap = ImagePreviewFragment.decodeSampledBitmap(fragment, fragment.getScreenWidth(fragment.activity), fragment.getScreenHeight(fragment.activity),  fragment.imageName, uri, context);
            if (bitmap != null) {
                Message msg = fragment.loadHandler.obtainMessage();
                msg.obj = bitmap;
                fragment.loadHandler.sendMessage(msg);
            }
        }
    }
}
