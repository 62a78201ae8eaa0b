/*
 * Decodes one thumbnail on a pool thread, caches it and hands it to the UI thread. run() tries
 * ThumbnailUtils for plain files ending in ".HEIC" on API 29 and later, then falls back to a
 * two-pass BitmapFactory decode. The outcome goes into request.rootMatched, and bitmaps are stored
 * in cache under request.getPath(), which loadThumbnail reads. A ThumbnailPostTask is posted only
 * while view's tag equals item.getPath().
 */
package app.media.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import app.storage.file.HybridFile;
import filemanager.model.ScanItem;

//线程缩略图加载任务

public class ThumbnailTask implements Runnable {
    public final Context context;
    public final HybridFile request;
    /**
     * Raw LruCache keyed by path string, shared with loadThumbnail.
     */
    public final LruCache cache;
    public final int width;
    public final int height;
    /**
     * Only its tag is read, to check which item it shows; imageView receives the bitmap.
     */
    public final View view;
    public final ScanItem item;
    public final Handler handler;
    public final ImageView imageView;

    @Override
    public void run() {
        Bitmap result = null;
        InputStream is = null;
        InputStream is2 = null;
        // endsWith is case-sensitive, so a name ending in lowercase ".heic" skips this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && request.document == null
                && request.getName().endsWith(".HEIC")) {
            try {
                result = ThumbnailUtils.createImageThumbnail(request.file, new Size(width, height), null);
            } catch (Exception ignored) {
            }
            if (result != null) {
                // 1: 已加载
                request.rootMatched = 1;
                cache.put(request.getPath(), result);
            }
        }
        // Also runs when the HEIC attempt failed.
        if (result == null) {
            final String name = request.getPath();
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();

                {
                    // Bounds-only pass that fills outWidth and outHeight without allocating
                    // pixels. It consumes the stream, so a second stream is opened for the real
                    // decode.
                    options.inJustDecodeBounds = true;
                    is = request.openInputStream(context);
                    BitmapFactory.decodeStream(is, null, options);

                    // The pixel budget is width*height with no side limit; for example, 200x200
                    // gives 40000.
                    options.inSampleSize = FileUtils.calculateInSampleSize(options, -1, width * height);
                    options.inJustDecodeBounds = false;
                    // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    is2 = request.openInputStream(context);
                }

                result = BitmapFactory.decodeStream(is2, null, options);
                if (result != null) {
                    request.rootMatched = 1;
                    cache.put(name, result);
                } else {
                    // 2: 加载失败
                    request.rootMatched = 2;
                }
            } catch (Exception e) {
                request.rootMatched = 2;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {

                    }
                }
                if (is2 != null) {
                    try {
                        is2.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        if (result == null) {
            return;
        }
        String tag = String.valueOf(view.getTag());
        if (TextUtils.equals(tag, item.getPath())) {
            handler.post(new ThumbnailPostTask(this, result));
        }
    }

    public ThumbnailTask(Context context, HybridFile request, LruCache cache, int width, int height, View view, ScanItem item, Handler handler, ImageView imageView) {
        this.context = context;
        this.request = request;
        this.cache = cache;
        this.width = width;
        this.height = height;
        this.view = view;
        this.item = item;
        this.handler = handler;
        this.imageView = imageView;
    }
}
