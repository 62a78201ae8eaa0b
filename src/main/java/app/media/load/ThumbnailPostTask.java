package app.media.load;

import android.graphics.Bitmap;

/**
 * Runs on the handler's thread to apply a decoded thumbnail.
 */
public class ThumbnailPostTask implements Runnable {

    public final ThumbnailTask owner;
    public final Bitmap bitmap;

    @Override
    public void run() {
        // 6: 图片类型
        owner.item.index = 6;
        // Setting index makes the type comparators skip getFileTypeCode for this item.
        owner.imageView.setImageBitmap(bitmap);
    }

    public ThumbnailPostTask(ThumbnailTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
