/*
 * Loads one row's app icon from the PackageManager on the adapter's executor thread, then stores
 * it in the adapter's cache and on the item. It then posts back to the adapter's Handler to show
 * the icon through Glide.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class IconLoadTask implements Runnable {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;

    public IconLoadTask(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // holder.position is read when the task runs, so the icon loaded is for whatever row the
        // holder shows at that time.
        Drawable icon = adapter.items.get(holder.position).applicationInfo.loadIcon(adapter.packageManager);
        
        adapter.iconCache.put(adapter.items.get(holder.position).packageName, icon);
        adapter.items.get(holder.position).icon = icon;

        this.adapter.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only show the icon if the holder has not been rebound to another row meanwhile
                int boundPosition = (Integer) IconLoadTask.this.holder.itemView.getTag();
                if (boundPosition == IconLoadTask.this.holder.position) {
                    RequestManager builder = Glide.with(IconLoadTask.this.adapter.context);
                    // Loads from the cache rather than the local drawable, looking up the key by
                    // the holder's position at the time the post runs.
                    builder.load(adapter.iconCache.get(
                            IconLoadTask.this.adapter.items.get(IconLoadTask.this.holder.position).packageName))
                            .into(IconLoadTask.this.holder.iconView);
                }
            }
        });
    }
}
