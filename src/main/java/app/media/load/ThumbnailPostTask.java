package app.media.load;

import android.graphics.Bitmap;
import android.text.TextUtils;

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
        // The view may have been rebound to another item since the pool thread checked its tag.
        if (TextUtils.equals(String.valueOf(owner.view.getTag()), owner.item.getPath())) {
            owner.imageView.setImageBitmap(bitmap);
        }
    }

    public ThumbnailPostTask(ThumbnailTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
