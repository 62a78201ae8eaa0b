/*
 * Backs a RecyclerView of scanned items. Each bind tags the row with the item's path, resolves and
 * stores the item's type code, sets a type icon, queues an AppIconLoadTask on a six-thread pool,
 * and fills the labels from values already cached on the ScanItem or in iconCache. The tasks read
 * appInfos, appInfoMap and packageManager, write into iconCache and item fields, and post UI work
 * through handler, so those fields are shared across threads. The tag must be set before the task
 * is queued, since every posted update compares the tag with the item's path before touching the
 * views.
 */
package app.bookmark.clicks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;

public class AppListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ScanItem> items = new ArrayList();
    /**
     * Path-match entries scanned from last to first by AppIconLoadTask. When empty, folder path
     * matching is skipped.
     */
    public List<FileMatchBean> appInfos = new ArrayList();
    /**
     * Keyed by package name; used for icon lookup and for the folder-name match.
     */
    public Map<String, AppItem> appInfoMap = new HashMap();
    public ThreadPoolExecutor loadExecutor;
    public PackageManager packageManager;
    public int cacheSize;
    public int maxCacheKb;
    /**
     * Holds folder app icons keyed by lower-case path, and type 7 icons keyed by lower-case name.
     * It is also passed to FileUtils.loadThumbnail.
     */
    public LruCache<String, Bitmap> iconCache;
    public Handler handler;

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadBadge;
        public ImageView iconView;
        public TextView countLabel;
        public TextView sizeLabel;
        public TextView sourceLabel;
        public TextView statusLabel;
        public ImageView thumbnailView;
        public TextView titleView;

        public AppViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_fileicon);
            this.downloadBadge = view.findViewById(R.id.download_status);
            this.thumbnailView = view.findViewById(R.id.iv_thumbnail);
            this.titleView = view.findViewById(R.id.tv_filename);
            this.sourceLabel = view.findViewById(R.id.tv_sourcefrom);
            this.countLabel = view.findViewById(R.id.tv_modifydate);
            this.sizeLabel = view.findViewById(R.id.tv_layout_size);
            this.statusLabel = view.findViewById(R.id.tv_status);
        }
    }

    public AppListAdapter(Context context, List<ScanItem> list) {
        this.context = context;
        this.items = list;
        // Six fixed threads with an unbounded queue. The queue never fills, so tasks are not
        // rejected while the pool runs. Idle core threads end after the keep-alive.
        this.loadExecutor = new ThreadPoolExecutor(6, 6, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.DiscardOldestPolicy());
        this.loadExecutor.allowCoreThreadTimeOut(true);
        this.packageManager = this.context.getPackageManager();
        // maxMemory() is in bytes, and the int cast applies before dividing. For a 256 MB heap:
        // 262144 KB, so cacheSize is 26214. iconCache overrides sizeOf, so this limit counts
        // kilobytes.
        this.maxCacheKb = (int) Runtime.getRuntime().maxMemory() / 1024;
        this.cacheSize = this.maxCacheKb / 10;
        this.iconCache = new LruCache<String, Bitmap>(this.cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are in kilobytes, rounded down, and at least 1, so even a tiny bitmap
                // counts toward the limit.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
        // A no-argument Handler uses the looper of the thread that builds the adapter, and the
        // tasks post their view updates to it.
        this.handler = new Handler();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_easy_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        // Ignores positions outside the current list.
        if (this.items.size() != 0 && i < this.items.size()) {
            ScanItem scanItem = this.items.get(i);
            appViewHolder.itemView.setTag(scanItem.getPath());
            // A type code of 0 means not yet resolved; the code is stored on the item so the
            // lookup happens once.
            if (scanItem.index == 0) {
                scanItem.index = FileUtils.getFileTypeCode(scanItem.info);
            }
            // Reset because a recycled holder may still show the badge from a type code 4 item;
            // setIconFor shows it again for that code.
            appViewHolder.downloadBadge.setVisibility(View.GONE);
            setIconFor(appViewHolder, scanItem);
            // Queued on every bind; the task itself returns at once when item.fileName is already
            // set.
            this.loadExecutor.execute(new AppIconLoadTask(this, scanItem, appViewHolder));
            // fileName may already hold the app name from an earlier task; an empty string hides
            // the label.
            if (!TextUtils.isEmpty(scanItem.fileName) && scanItem.index == 1) {
                appViewHolder.statusLabel.setVisibility(View.VISIBLE);
                appViewHolder.statusLabel.setText(scanItem.fileName);
            } else {
                appViewHolder.statusLabel.setVisibility(View.GONE);
            }
            // Shows a thumbnail straight from iconCache when a task has already stored one for
            // this folder.
            if (this.iconCache.get(scanItem.info.getLowerPath()) == null || scanItem.index != 1) {
                appViewHolder.thumbnailView.setVisibility(View.GONE);
            } else {
                appViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                appViewHolder.thumbnailView.setImageBitmap(this.iconCache.get(scanItem.info.getLowerPath()));
            }
            // Net effect of these three branches: sourceLabel is visible exactly when label is
            // non-empty, whatever the type code.
            if (scanItem.index == 1 && !TextUtils.isEmpty(scanItem.label)) {
                appViewHolder.sourceLabel.setVisibility(View.VISIBLE);
                appViewHolder.sourceLabel.setText("来自 " + scanItem.label);
            } else if (scanItem.index == 1 || TextUtils.isEmpty(scanItem.label)) {
                appViewHolder.sourceLabel.setVisibility(View.GONE);
            } else {
                appViewHolder.sourceLabel.setVisibility(View.VISIBLE);
                appViewHolder.sourceLabel.setText("来自 " + scanItem.label);
            }
            appViewHolder.titleView.setText(scanItem.getName());
            // sortKey "-1" means unset. A file gets its formatted length, stored for later binds;
            // a directory shows "0项" until the task posts its count.
            if (!TextUtils.equals(scanItem.sortKey, "-1")) {
                appViewHolder.countLabel.setText(scanItem.sortKey);
            } else if (!scanItem.info.isDirectoryCached()) {
                String formatFileSize = FileUtils.formatFileSize(scanItem.info.length());
                appViewHolder.countLabel.setText(formatFileSize);
                scanItem.sortKey = formatFileSize;
            } else {
                appViewHolder.countLabel.setText("0项");
            }
            // group "-1" means the date is not formatted yet. It is formatted once, stored on the
            // item, and shown.
            if (TextUtils.equals(scanItem.group, "-1")) {
                scanItem.group = FileUtils.formatDate(scanItem.info.lastModified(), null);
                appViewHolder.sizeLabel.setText(scanItem.group);
                return;
            }
            appViewHolder.sizeLabel.setText(scanItem.group);
        }
    }

    /**
     * Picks the main icon by type code. Codes 4 and 6, and any unlisted code, start an
     * asynchronous load; code 7 uses an icon already in iconCache or the thumb_mime_apk
     * placeholder.
     */
    public final void setIconFor(AppViewHolder appViewHolder, ScanItem scanItem) {
        int i = scanItem.index;
        if (i == 1) {
            appViewHolder.iconView.setImageResource(R.drawable.folder_black);
        } else if (i == 5) {
            appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_video);
        } else if (i == 4) {
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request;
            if (scanItem.info.document != null) {
                com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(this.context);
                // frame(0L) asks Glide for the frame at time 0 when the source is a video.
                manager.applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().frame(0L));
                request = manager.load(scanItem.info.document.uri);
            } else {
                com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(this.context);
                manager.applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().frame(0L));
                request = manager.load(scanItem.getPath());
            }
            // Disk caching is off for these loads, and thumb_overlay shows until the image
            // arrives.
            request.placeholder(R.mipmap.thumb_overlay)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(appViewHolder.iconView);
            appViewHolder.downloadBadge.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_3gpp);
        } else if (i == 8) {
            appViewHolder.iconView.setImageResource(R.mipmap.ic_2shou);
        } else if (i == 9) {
            appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_application_zip);
        } else if (i == 10) {
            appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_text);
        } else if (i == 11) {
            appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_audio);
        } else if (i == 3) {
            appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_image);
        } else if (i == 6) {
            appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_document);
            // The document icon acts as the placeholder while FileUtils.loadThumbnail works with
            // the shared cache, pool and handler; itemView is passed along as well.
            FileUtils.loadThumbnail(this.context, scanItem.info, this.iconCache, appViewHolder.iconView, this.loadExecutor, 100, 100, scanItem, this.handler, appViewHolder.itemView);
        } else if (i == 7) {
            if (this.iconCache.get(scanItem.info.getLowerName()) != null) {
                appViewHolder.iconView.setImageBitmap(this.iconCache.get(scanItem.info.getLowerName()));
            } else {
                appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_apk);
            }
        } else {
            appViewHolder.iconView.setImageResource(R.mipmap.thumb_mime_other);
            FileUtils.loadThumbnail(this.context, scanItem.info, this.iconCache, appViewHolder.iconView, this.loadExecutor, 100, 100, scanItem, this.handler, appViewHolder.itemView);
        }
    }
}
