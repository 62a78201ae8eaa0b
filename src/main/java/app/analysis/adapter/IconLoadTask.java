/*
 * Loads an app's icon off the UI thread, derives display values from the app's data size, and
 * applies them on the main thread. The icon is scaled to 100 by 100. Size text, a percent of the
 * adapter's totalBytes and a rounded percent are stored on the item. A rounded-rectangle drawable
 * is built, and its progress is animated to that percent. The results are posted only if the row's
 * tag still equals the item's package name. The tag is checked again on the main thread because
 * the row may be rebound in between.
 */
package app.analysis.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.info.AppInfo;
import app.filemanager.ui.FileUtils;
import app.player.control.DrawableAnimatorUpdateListener;
import app.player.control.RoundRectDrawable;
import app.media.load.ThemeColors;
import com.garronex.appmanage.R;

public class IconLoadTask implements Runnable {
    public final AppListAdapter adapter;
    public final AppInfo item;
    public final AppListAdapter.AppViewHolder holder;

    public IconLoadTask(AppListAdapter adapter, AppInfo item, AppListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void run() {
        Drawable drawable = item.applicationInfo.loadIcon(adapter.packageManager);
        Context context = adapter.context;
        Bitmap bitmap = ThemeColors.scaleBitmap(ThemeColors.drawableToBitmap(drawable),
                100.0, 100.0);
        item.icon = bitmap;
        item.summary = FileUtils.formatFileSize(item.dataSize);
        // For example, a dataSize of 55 MB out of 220 MB total gives 0.25, which is stored as the
        // text 25.00%.
        item.versionName = adapter.percentFormat.format((double) item.dataSize / adapter.totalBytes);
        // The same ratio times 100 is rounded, giving 25 in the example. That value is the
        // animation target below.
        item.sortOrder = (int) Math.round((double) item.dataSize / adapter.totalBytes * 100.0);
        RoundRectDrawable roundRect = new RoundRectDrawable(0, 100.0F, 0x50000000, 255,
                1000, null);
        // Picks the progress_dark color when FileUtils.initialized is set, and progress_light
        // otherwise.
        roundRect.color =
                FileUtils.initialized ?
                        adapter.context.getResources().getColor(R.color.progress_dark)
                        : adapter.context.getResources().getColor(R.color.progress_light);
        roundRect.cornerRadius = adapter.cornerRadius;
        if (TextUtils.equals((CharSequence) holder.itemView.getTag(),
                item.packageName)) {
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.equals((CharSequence) holder.itemView.getTag(),
                            item.packageName)) {
                        return;
                    }
                    RoundRectDrawable rect = roundRect;
                    // Clamps the target into the range 0 to rect.total, so an out-of-range percent
                    // cannot push the drawable past either end.
                    float offsetX = rect.offsetX = item.sortOrder;
                    if (offsetX > rect.total) {
                        rect.offsetX = rect.total;
                    }
                    if (rect.offsetX < 0) {
                        rect.offsetX = 0;
                    }
                    // Animates from the drawable's current progress to the clamped target, using
                    // rect.padding as the duration in milliseconds.
                    ValueAnimator animator = ValueAnimator.ofFloat(rect.progress,
                            rect.offsetX);
                    animator.addUpdateListener(new DrawableAnimatorUpdateListener(rect));
                    animator.setDuration(rect.padding).start();
                    // Storing the drawable on the item makes later binds reuse it instead of
                    // queuing another load.
                    item.preferences = roundRect;
                    holder.binding.container.setBackgroundDrawable(item.preferences);
                    holder.binding.setAppInfo(item);
                    holder.binding.executePendingBindings();
                }
            });
        }
    }
}
