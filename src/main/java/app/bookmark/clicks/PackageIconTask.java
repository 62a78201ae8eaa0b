/*
 * Loads one installed app's icon for a RelatedAppAdapter row on a worker thread and stores the
 * Drawable in imageCache under the item's path. It then posts a Glide load of that cached Drawable
 * into holder.iconView. The post does nothing unless the itemView's Integer tag still equals
 * holder.position, which guards against a holder that has been rebound.
 */
package app.bookmark.clicks;

import android.graphics.drawable.Drawable;

public class PackageIconTask implements Runnable {
    public final RelatedAppAdapter loader;
    public final RelatedAppAdapter.RelatedAppViewHolder holder;

    @Override
    public void run() {
        // holder.position is read once on the worker thread, so the icon and its cache key come
        // from the same item.
        final int position = this.holder.position;
        Drawable loadIcon = this.loader.items.get(position).appInfo.loadIcon(this.loader.packageManager);
        RelatedAppAdapter relatedAppAdapter = this.loader;
        relatedAppAdapter.imageCache.put(relatedAppAdapter.items.get(position).path, loadIcon);
        this.loader.handler.post(new Runnable() {
            public void run() {
                // The tag must be an Integer, or this cast throws on the handler's thread.
                int intValue = (Integer) PackageIconTask.this.holder.itemView.getTag();
                // Skip if the holder has been rebound to another position meanwhile
                if (intValue == PackageIconTask.this.holder.position) {
                    PackageIconTask packageIconTask = PackageIconTask.this;
                    com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(packageIconTask.loader.context);
                    RelatedAppAdapter relatedAppAdapter = PackageIconTask.this.loader;
                    manager.load(relatedAppAdapter.imageCache.get(relatedAppAdapter.items.get(packageIconTask.holder.position).path)).into(packageIconTask.holder.iconView);
                }
            }
        });
    }

    public PackageIconTask(RelatedAppAdapter relatedAppAdapter, RelatedAppAdapter.RelatedAppViewHolder relatedAppViewHolder) {
        this.loader = relatedAppAdapter;
        this.holder = relatedAppViewHolder;
    }
}
