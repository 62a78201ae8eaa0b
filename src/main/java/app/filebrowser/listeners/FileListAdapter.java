/*
 * Adapts a list of ScanItem rows for a RecyclerView and binds each row's icon, title, size, date,
 * origin label, keyword-highlighted path and mode-dependent check state. Derived values are
 * computed lazily on first bind and cached back onto the item: a zero index means the type code is
 * not set yet, and "-1" in sortKey or group means not formatted yet. Thumbnail bitmaps live in one
 * shared LruCache, and work is pushed to a six-thread executor and posted back through a Handler.
 * The loading flag, with each item's hidden and selected fields, picks which of three row layouts
 * and backgrounds is drawn.
 */
package app.filebrowser.listeners;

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

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.files.viewmodel.SelectionChangedListener;
import app.player.control.SectionIndexer;
import app.filelist.binding.FileItemBinding;
import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.media.load.ThemeColors;

public class FileListAdapter extends RecyclerView.Adapter implements SectionIndexer.SectionTitleProvider {
    public Context context;
    /**
     * Highlighted inside each row's path text; the empty default is what the adapter starts with
     * until setItemsWithKeyword supplies another.
     */
    public String keyword = "";
    /**
     * Both values are in kilobytes, matching the units that sizeOf returns for the thumbnail
     * cache.
     */
    public int cacheSize, memoryKb;
    /**
     * Shared by onBindViewHolder, bindTypeIcon and updateThumbnail; it is keyed by lower-case path
     * for type 1 rows and by lower-case name for type 7 rows, so removals must use the same key
     * form.
     */
    public LruCache<String, Bitmap> thumbnailCache;
    public List<ScanItem> items = new ArrayList<>();
    public PackageManager packageManager;
    public ItemCallback callback;
    public Handler handler;
    public List<FileMatchBean> tags = new ArrayList<>();
    public Map<String, AppItem> infoMap = new HashMap<>();
    /**
     * When true, rows show the checkbox layout and hidden items are drawn checked; when false,
     * rows show the star and the checkbox layout is invisible.
     */
    public boolean loading;

    /**
     * callback must be non-null and also implement SelectionChangedListener, otherwise the cast
     * throws; it is told about the whole item list after the refresh is queued.
     */
    public void startLoading(){
        loading = true;
        this.notifyDataSetChanged();
        ((SelectionChangedListener) callback).onSelectionChanged(items);
    }
    /**
     * Copies the flag into every item's hidden field, so switching on draws all rows checked and
     * switching off clears them all before the full refresh.
     */
    public void setLoading(boolean start){
        loading = start;
        for (ScanItem item:items){
            item.hidden = loading;
        }
        this.notifyDataSetChanged();
    }
    public void setItems(List<ScanItem> items){
        this.items = items;
        this.notifyDataSetChanged();
    }
    public void setItemsWithKeyword(List<ScanItem> items,String keyword){
        this.items = items;
        this.keyword = keyword;
        this.notifyDataSetChanged();
    }

    /**
     * Must run on a thread with a Looper, since the Handler built here is tied to the constructing
     * thread's looper and is later used to post thumbnail results.
     */
    public FileListAdapter(Context mContext, List<ScanItem> data) {
        context = mContext;
        items = data;
        executor = new ThreadPoolExecutor(6,6,1000,TimeUnit.MILLISECONDS,new LinkedBlockingQueue<>(),new ThreadPoolExecutor.DiscardOldestPolicy());
        // Lets all six threads end after 1000 ms idle, so an idle adapter holds no worker threads.
        executor.allowCoreThreadTimeOut(true);
        packageManager = context.getPackageManager();
        // Get current process available memory, unit KB | 获取当前进程可用内存，单位KB
        memoryKb = (int) Runtime.getRuntime().maxMemory() / 1024;
        // Set memory cache size to 1/10 of available memory | 设置内存缓存大小为可用内存的1/10
        cacheSize = memoryKb / 10;
        thumbnailCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Reports each bitmap in KB to match cacheSize; with a 256 MB heap the budget is
                // 26214 KB, and a 100 by 100 ARGB_8888 thumbnail costs 40000 bytes, counted as 39
                // KB.
                return value.getByteCount() / 1024;
            }
        };
        handler = new Handler();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_currency_file_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ItemViewHolder vh = (ItemViewHolder) holder;
        // Guards against binding a position that no longer exists after items was swapped without
        // a matching notify.
        if (items.size() == 0 || position >= items.size()) return;
        final ScanItem item = items.get(position);
        // The row is tagged with the item's path, and itemView is passed to
        // FileUtils.loadThumbnail below.
        vh.itemView.setTag(item.getPath());
        // The type code is computed only once per item and reused on later binds, since zero is
        // treated as not set.
        if (item.index==0) item.index = FileUtils.getFileTypeCode(item.info);
        // Reset before bindTypeIcon so a recycled row does not keep the status badge; only type 4
        // turns it back on.
        vh.binding.imageStatus.setVisibility(View.GONE);
        bindTypeIcon(vh, item);
        // A new task is queued on every bind, so fast scrolling queues one task per bound row on
        // the unbounded queue.
        executor.execute(new IconLoadTask(this,item,vh));
        if (!TextUtils.isEmpty(item.fileName) && item.index==1) {
            vh.binding.textTitle.setVisibility(View.VISIBLE);
            vh.binding.textTitle.setText(item.fileName);
        } else {
            vh.binding.textTitle.setVisibility(View.GONE);
        }


        // Cached thumbnails are shown in the separate imageIcon view only for type 1 rows; every
        // other row hides it.
        if (thumbnailCache.get(item.info.getLowerPath())!=null && item.index==1) {
            vh.binding.imageIcon.setVisibility(View.VISIBLE);
            vh.binding.imageIcon.setImageBitmap(thumbnailCache.get(item.info.getLowerPath()));
        } else {
            vh.binding.imageIcon.setVisibility(View.GONE);
        }
        // Files get their formatted size cached into sortKey and their byte length into size on
        // first bind; directories keep "-1" and show a fixed zero-items text each time.
        if (!TextUtils.equals(item.sortKey,"-1")) {
            vh.binding.textSize.setText(item.sortKey);
        } else {
            if (!item.info.isDirectory()) {
                String size = app.filemanager.ui.FileUtils.formatFileSize(item.info.length());
                vh.binding.textSize.setText(size);
                item.sortKey = size;
                item.size = item.info.length();
            } else {
                vh.binding.textSize.setText("0项");
            }
        }

        // Show the origin label when one is set
        if (item.index==1 && !TextUtils.isEmpty(item.label)) {
            // Across the three branches the subtitle ends up visible exactly when label is
            // non-empty, whatever the type index.
            vh.binding.textSubtitle.setVisibility(View.VISIBLE);
            vh.binding.textSubtitle.setText("来自 "+item.label);
        } else if (item.index==1 || TextUtils.isEmpty(item.label)) {
            vh.binding.textSubtitle.setVisibility(View.GONE);
        } else  {
            vh.binding.textSubtitle.setVisibility(View.VISIBLE);
            vh.binding.textSubtitle.setText("来自 "+item.label);
        }

        vh.binding.textPath.setText(ThemeColors.highlight(context.getResources().getColor(R.color.colorAccent),item.info,keyword));
        vh.binding.textTime.setText(item.getPath());

        // The formatted modification date is cached into group so later binds skip formatting.
        if (TextUtils.equals(item.group,"-1")){
            String group = FileUtils.formatDate(item.info.lastModified(),null);
            item.group = group;
            vh.binding.textDate.setText(group);
        } else {
            vh.binding.textDate.setText(item.group);
        }

        // Three layouts: loading with a hidden item shows a checked box and the selected
        // background, loading alone shows an unchecked box, otherwise the star is shown and the
        // box layout is invisible.
        if (loading && item.hidden) {
            vh.binding.imageStar.setVisibility(View.GONE);
            vh.binding.imageThumb.setVisibility(View.VISIBLE);
            vh.binding.layoutItem.setVisibility(View.VISIBLE);
            vh.binding.checkbox.setChecked(true, false);
            vh.itemView.setBackgroundColor(!app.filemanager.ui.FileUtils.initialized ? ThemeColors.SELECTED_LIGHT : ThemeColors.SELECTED_DARK);
        } else if (loading) {
            vh.binding.imageStar.setVisibility(View.GONE);
            vh.binding.imageThumb.setVisibility(View.INVISIBLE);
            vh.binding.checkbox.setChecked(false, false);
            vh.binding.layoutItem.setVisibility(View.VISIBLE);
            vh.itemView.setBackgroundColor(!app.filemanager.ui.FileUtils.initialized ? ThemeColors.NORMAL_LIGHT : ThemeColors.NORMAL_DARK);
        } else {
            vh.binding.imageStar.setVisibility(View.VISIBLE);
            vh.binding.imageThumb.setVisibility(View.GONE);
            vh.binding.checkbox.setChecked(false, false);
            vh.binding.layoutItem.setVisibility(View.INVISIBLE);
            vh.itemView.setBackgroundColor(!app.filemanager.ui.FileUtils.initialized ? ThemeColors.NORMAL_LIGHT : ThemeColors.NORMAL_DARK);
        }
        // Applied last so a selected item's marked colour overrides whichever background the
        // branch above chose.
        if (item.selected) vh.itemView.setBackgroundColor(app.filemanager.ui.FileUtils.initialized ? ThemeColors.MARKED_DARK : ThemeColors.MARKED_LIGHT);


        // Listeners are rebuilt on each bind and capture the bound position, so any change that
        // shifts rows must be notified so rows rebind with current positions.
        vh.itemView.setOnClickListener(new ItemActionClickListener(this, vh, item, position));
        vh.binding.imageStar.setOnClickListener(new ItemClickListener(this, item));
        vh.itemView.setOnLongClickListener(new ItemLongClickListener(this, item));
        vh.binding.checkbox.setOnClickListener(new ItemCheckClickListener(this, item, vh));
        vh.binding.imageThumb.setOnClickListener(new ItemDetailClickListener(this, item, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the data binding for the row layout, created once per inflated view and reused on
     * every rebind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public FileItemBinding binding;

        public ItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }


    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    /**
     * adapterPosition must index an existing item and thumb must be non-null; clearing fileName
     * hides the title row, and a non-empty thumb evicts that cache key so the next bind cannot
     * reuse the old bitmap.
     */
    public void updateThumbnail(List<FileMatchBean> list, int adapterPosition, String thumb) {
        tags = list;
        items.get(adapterPosition).fileName = null;
        if (!thumb.isEmpty())
            thumbnailCache.remove(thumb);
        notifyItemChanged(adapterPosition);
    }

    @Override
    public CharSequence getSectionText(int position) {
        // Returns the first character of the item's name for the section indexer, so names must be
        // non-empty; out-of-range positions get an empty string.
        if (position < items.size() && position >= 0){
            return items.get(position).getName().substring(0,1);
        }
        return "";
    }

    public ThreadPoolExecutor executor;
    /**
     * This picks the icon by type index. Types 6 and the fallback load a 100 by 100 thumbnail
     * through FileUtils, type 7 uses a cached icon if present, and type 4 loads from the
     * thumbnail source when there is one, else from the file path.
     */
    public final void bindTypeIcon(ItemViewHolder holder, ScanItem item){
        // Clearing stops a Glide load started for a recycled row from later overwriting the icon
        // chosen below; type 4 skips it because its own into call replaces the earlier request on
        // the same view.
        if (item.index != 4) Glide.with(context).clear(holder.binding.imageArrow);
        if (item.index == 1){
            holder.binding.imageArrow.setImageResource(R.drawable.select_arrow);
        } else if (item.index == 5){
            holder.binding.imageArrow.setImageResource(R.drawable.fab_add_dir);
        } else if (item.index==4){

            RequestBuilder<android.graphics.drawable.Drawable> imageLoader;
            if (item.info.document!=null) {
                RequestManager builder = Glide.with(context);
                // Frame 0 makes Glide decode the first frame when the source is a video; both
                // branches set it before load so the options apply to that request.
                builder.applyDefaultRequestOptions(new RequestOptions().frame(0L));
                imageLoader = builder.load(item.info.document.uri);
            }
            else {
                RequestManager builder = Glide.with(context);
                builder.applyDefaultRequestOptions(new RequestOptions().frame(0L));
                imageLoader = builder.load(item.getPath());
            }

            // Disk caching is off, so each rebind decodes the source again, showing the default
            // app icon until it finishes.
            imageLoader.placeholder(R.drawable.app_def_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.binding.imageArrow);

            holder.binding.imageStatus.setVisibility(View.VISIBLE);
        }
        else if (item.index==2)
            holder.binding.imageArrow.setImageResource(R.drawable.fab_task_null);
        else if (item.index==8)
            holder.binding.imageArrow.setImageResource(R.drawable.ic_empty_apk);
        else if (item.index==9)
            holder.binding.imageArrow.setImageResource(R.drawable.ic_empty_audio);
        else if (item.index==10)
            holder.binding.imageArrow.setImageResource(R.mipmap.file_type_ppt);
        else if (item.index==11)
            holder.binding.imageArrow.setImageResource(R.mipmap.file_type_pdf);
        else if (item.index==3)
            holder.binding.imageArrow.setImageResource(R.drawable.ic_empty_menu);
        else if (item.index==6) {
            holder.binding.imageArrow.setImageResource(R.drawable.ic_empty_image);
            // The placeholder is set first so the row shows a type icon while the 100 by 100
            // thumbnail loads off the main thread; the item view is passed in with its path tag
            // from onBindViewHolder.
            FileUtils.loadThumbnail(context,item.info,thumbnailCache,holder.binding.imageArrow,executor,100,100,item,handler,holder.itemView);
        }
        else if (item.index==7){
            // Type 7 only reads the cache and never starts a load, so it falls back to the paused
            // icon until another path stores a bitmap under the lower-case name.
            if (thumbnailCache.get(item.info.getLowerName())!=null)
                holder.binding.imageArrow.setImageBitmap(thumbnailCache.get(item.info.getLowerName()));
            else holder.binding.imageArrow.setImageResource(R.drawable.ic_empty_cloud_pause);
        } else{
            // Show loading file type icon | 显示载入文件类型图标
            holder.binding.imageArrow.setImageResource(R.drawable.select_file);
            FileUtils.loadThumbnail(context,item.info,thumbnailCache,holder.binding.imageArrow,executor,100,100,item,handler,holder.itemView);
        }
    }
    /**
     * Only the selection-change notification is declared; startLoading does not call through this
     * interface but casts callback to SelectionChangedListener.
     */
    public interface ItemCallback {
        void onSelectionChanged(List<ScanItem> items);
    }


}
