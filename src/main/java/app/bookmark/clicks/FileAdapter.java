/*
 * Binds a list of ScanItem records to RecyclerView rows and draws each row in one of two layouts:
 * a size-and-percentage layout or a size-and-date layout. It also draws each row in either its
 * normal look or its selection look. onBindViewHolder does the work for each row: it computes the
 * item's type code once, sets the icon through bindIcon, fills in the texts, picks the colors and
 * then attaches click listeners that hold the adapter, the item and the holder. The constructor
 * creates a six-thread executor, a Handler and a bitmap LruCache sized from the heap, and the icon
 * and thumbnail loaders share all three. The update methods replace the list, the search key or
 * the match data and then ask the RecyclerView to rebind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garronex.filemanager.view.SmoothCheckBox;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.filemanager.ui.AppStartup;
import app.player.control.SectionIndexer;
import app.media.load.FileUtils;
import app.media.load.ThemeColors;
import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanItem;
import filemanager.model.SizeBean;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer.SectionTitleProvider {
    /**
     * Read when choosing the background of an unchecked row in the dark theme, both here and in
     * SelectToggleListener.
     */
    public boolean allSelected;
    public LruCache<String, Bitmap> bitmapCache;
    public int cacheSize;
    public Context context;
    /**
     * The constructor sets this to -1, so no row gets the highlight title color until updateItems
     * supplies a real position.
     */
    public int highlightPosition;
    public List<ScanItem> items;
    public OnItemActionListener listener;
    public List<FileMatchBean> matchItems;
    public int maxMemoryKb;
    public PackageManager packageManager;
    public NumberFormat percentFormat;
    public String searchKey;
    /**
     * When true, every row shows its select layout, and each item's hidden flag decides whether
     * that row is drawn as checked.
     */
    public boolean selectionMode;
    /**
     * Chooses between sizeLayout and detailLayout for every row and, with that, which texts
     * onBindViewHolder fills in.
     */
    public boolean sizeMode;
    /**
     * Shared by the per-row IconLoaderTask and the thumbnail loads started in bindIcon, so icon
     * work runs off the binding thread.
     */
    public ThreadPoolExecutor executor;
    public Handler handler;
    public Map<String, AppItem> extraMap;
    public int selectedCount;
    public int totalSize;

    /**
     * onListUpdated is called with the whole item list after selection changes, both from
     * startSelection and from SelectToggleListener.
     */
    public interface OnItemActionListener {
        void onIconClick(ScanItem info, int index, ImageView iconView);
        void onListUpdated(List<ScanItem> items);
    }

    /**
     * Looks up every child view once when the row is created, so binding a recycled row does no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView countView;
        public TextView emptyView;
        public ImageView iconView;
        public LinearLayout detailLayout;
        public LinearLayout sizeLayout;
        public ImageView loadingView;
        public ImageView normalView;
        public TextView percentView;
        public TextView sourceView;
        public TextView sizeTextView;
        public SmoothCheckBox selectBox;
        public LinearLayout selectLayout;
        public TextView sizeView;
        public TextView timeView;
        public ImageView thumbView;
        public TextView titleView;
        public TextView subtitleView;

        public ViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.file_list_item_icon);
            this.loadingView = view.findViewById(R.id.loading_view);
            this.normalView = view.findViewById(R.id.normal_view);
            this.thumbView = view.findViewById(R.id.thumb_view);
            this.titleView = view.findViewById(R.id.title_view13);
            this.subtitleView = view.findViewById(R.id.subtitle_view);
            this.sizeView = view.findViewById(R.id.size_view6);
            this.timeView = view.findViewById(R.id.time_view2);
            this.selectLayout = view.findViewById(R.id.select_layout);
            this.checkIcon = view.findViewById(R.id.check_icon);
            this.selectBox = view.findViewById(R.id.select_box);
            this.sourceView = view.findViewById(R.id.source_view);
            this.detailLayout = view.findViewById(R.id.detail_layout);
            this.sizeLayout = view.findViewById(R.id.size_layout);
            this.percentView = view.findViewById(R.id.percent_view);
            this.sizeTextView = view.findViewById(R.id.size_text_view2);
            this.countView = view.findViewById(R.id.count_view4);
            this.emptyView = view.findViewById(R.id.empty_view);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_file_manager, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The constructor stores the list it is given, so a null list passed in would make this
        // throw.
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // If the position is outside the current list, nothing is bound and the row keeps whatever
        // it showed last.
        if (this.items.size() != 0 && position < this.items.size()) {
            ScanItem scanItem = this.items.get(position);
            // Tags the row view with the path of the item it currently shows.
            viewHolder.itemView.setTag(scanItem.getPath());

            // The unused layout is set to GONE rather than INVISIBLE so it takes up no space in
            // the row.
            if (this.sizeMode) {
                SizeBean sizeBean = this.items.get(position).sizeHolder;
                viewHolder.sizeLayout.setVisibility(View.VISIBLE);
                viewHolder.detailLayout.setVisibility(View.GONE);
            } else {
                viewHolder.sizeLayout.setVisibility(View.GONE);
                viewHolder.detailLayout.setVisibility(View.VISIBLE);
            }

            // A type code of 0 means not yet computed; the result is stored on the item, so later
            // binds of the same item skip getFileTypeCode.
            if (scanItem.index == 0) {
                scanItem.index = FileUtils.getFileTypeCode(scanItem.info);
            }

            // This runs after the type code is set, because bindIcon chooses its icon entirely
            // from scanItem.index.
            bindIcon(viewHolder, scanItem);

            // A new loader task is queued on every bind, including when a recycled row is rebound
            // for the same item.
            this.executor.execute(new IconLoaderTask(this, scanItem, viewHolder));

            viewHolder.loadingView.setVisibility(View.GONE);

            // The subtitle appears only for type 1, the code bindIcon draws with the folder icon,
            // and only when fileName is non-empty.
            if (!TextUtils.isEmpty(scanItem.fileName) && scanItem.index == 1) {
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                viewHolder.subtitleView.setText(scanItem.fileName);
            } else {
                viewHolder.subtitleView.setVisibility(View.GONE);
            }

            // Thumbnails are looked up under getLowerPath(), while the type-7 icons in bindIcon
            // use getLowerName() as the key.
            if (this.bitmapCache.get(scanItem.info.getLowerPath()) != null && scanItem.index == 1) {
                viewHolder.thumbView.setVisibility(View.VISIBLE);
                viewHolder.thumbView.setImageBitmap(this.bitmapCache.get(scanItem.info.getLowerPath()));
            } else {
                viewHolder.thumbView.setVisibility(View.GONE);
            }

            // Taken together, the three branches show the label exactly when it is non-empty,
            // whatever the type code: type 1 with a label matches the first branch, an empty label
            // matches the second, and any other type with a label falls through to the third.
            if (scanItem.index == 1 && !TextUtils.isEmpty(scanItem.label)) {
                viewHolder.sourceView.setVisibility(View.VISIBLE);
                viewHolder.sourceView.setText("来自 " + scanItem.label);
            } else if (scanItem.index == 1 || TextUtils.isEmpty(scanItem.label)) {
                viewHolder.sourceView.setVisibility(View.GONE);
            } else {
                viewHolder.sourceView.setVisibility(View.VISIBLE);
                viewHolder.sourceView.setText("来自 " + scanItem.label);
            }

            // ThemeColors.highlight receives the highlight color, the file and the current search
            // key; the search key is an empty string until updateItems or updateData sets it.
            viewHolder.titleView.setText(ThemeColors.highlight(this.context.getResources().getColor(R.color.highlight_text), scanItem.info, this.searchKey));

            if (this.sizeMode) {
                if (scanItem.info.isDirectory()) {
                    throw null;
                }
                // The size is shown as a fraction of AppStartup.loadTime, formatted with at
                // least two fraction digits. For example, 512 / 2048 gives 25.00%.
                String formattedPercent = this.percentFormat.format((double) scanItem.info.length() / AppStartup.loadTime);
                // The percentage and the formatted size both come from the same file length, so
                // the two texts always agree.
                viewHolder.percentView.setText(formattedPercent);
                viewHolder.sizeTextView.setText(app.filemanager.ui.FileUtils.formatFileSize(scanItem.info.length()));
                TextView countView = viewHolder.countView;
                // With a null second argument, the date text goes straight into countView.
                app.common.util.text.TextBuilder.setFileDateText(scanItem.info, null, countView);
                viewHolder.emptyView.setText("");
            } else {
                // A sortKey of "-1" marks a size that has not been formatted yet. On the first
                // bind, a file's formatted size is stored in sortKey, and later binds reuse that
                // string. Directories get a fixed text instead, and nothing is stored for them.
                if (!TextUtils.equals(scanItem.sortKey, "-1")) {
                    viewHolder.sizeView.setText(scanItem.sortKey);
                } else if (!scanItem.info.isDirectory()) {
                    String sizeStr = app.filemanager.ui.FileUtils.formatFileSize(scanItem.info.length());
                    viewHolder.sizeView.setText(sizeStr);
                    scanItem.sortKey = sizeStr;
                } else {
                    viewHolder.sizeView.setText("0项");
                }

                // group uses "-1" the same way: the first bind formats lastModified, stores the
                // result and shows it.
                if (TextUtils.equals(scanItem.group, "-1")) {
                    String dateStr = FileUtils.formatDate(scanItem.info.lastModified(), null);
                    scanItem.group = dateStr;
                    viewHolder.timeView.setText(dateStr);
                } else {
                    viewHolder.timeView.setText(scanItem.group);
                }
            }

            // Color highlight logic
            if (this.highlightPosition == position) {
                // The highlighted row wins over the theme; the other rows use the dark-theme title
                // color when FileUtils.initialized is set, and black otherwise.
                viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.highlight_text));
            } else if (app.filemanager.ui.FileUtils.initialized) {
                viewHolder.titleView.setTextColor(ThemeColors.TITLE_DARK);
            } else {
                viewHolder.titleView.setTextColor(-16777216); // Black
            }

            // There are three row states: selection mode with a checked item, selection mode with
            // an unchecked item, and normal mode. Every state sets the check icon, the checkbox
            // and the select layout, so a recycled row never keeps the previous item's state.
            if (this.selectionMode && scanItem.hidden) {
                viewHolder.normalView.setVisibility(View.GONE);
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.selectLayout.setVisibility(View.VISIBLE);
                // Rows are drawn checked only when selectionMode is on; outside selection mode, a
                // true hidden flag leaves the row looking unchecked.
                viewHolder.selectBox.setChecked(true, false);
                if (app.filemanager.ui.FileUtils.initialized) {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
                } else {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
                }
            } else if (this.selectionMode) {
                viewHolder.normalView.setVisibility(View.GONE);
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                viewHolder.selectBox.setChecked(false, false);
                viewHolder.selectLayout.setVisibility(View.VISIBLE);
                // In the light theme, allSelected makes no difference; it only switches the dark
                // background between ALL_SELECTED and NORMAL.
                if (!app.filemanager.ui.FileUtils.initialized) {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
                } else if (this.allSelected) {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.ALL_SELECTED_DARK);
                } else {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
                }
            } else {
                viewHolder.normalView.setVisibility(View.VISIBLE);
                viewHolder.checkIcon.setVisibility(View.GONE);
                viewHolder.selectBox.setChecked(false, false);
                viewHolder.selectLayout.setVisibility(View.INVISIBLE);
                if (!app.filemanager.ui.FileUtils.initialized) {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
                } else if (this.allSelected) {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.ALL_SELECTED_DARK);
                } else {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
                }
            }

            // This runs after the selection branches, so a marked item's background replaces
            // whatever background they chose.
            if (scanItem.selected) {
                if (app.filemanager.ui.FileUtils.initialized) {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.MARKED_DARK);
                } else {
                    viewHolder.itemView.setBackgroundColor(ThemeColors.MARKED_LIGHT);
                }
            }

            // Click listeners
            viewHolder.itemView.setOnClickListener(new ItemExpandClickListener(this, viewHolder, scanItem, position));
            // The listeners are rebuilt on every bind with the current item and position, so a
            // recycled row acts on the item it now shows.
            viewHolder.normalView.setOnClickListener(new ItemClickListener(this, scanItem));
            viewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, scanItem));
            viewHolder.selectBox.setOnClickListener(new SelectToggleListener(this, scanItem, viewHolder));
            viewHolder.checkIcon.setOnClickListener(new ItemOperationClickListener(this, scanItem, position));
        }
    }

    /**
     * Maps the type code to an icon. Most codes set a fixed resource. Type 4 loads a frame through
     * Glide, types 6 and 7 may use bitmaps, and every code without a case of its own gets the
     * generic icon followed by a thumbnail load.
     */
    public final void bindIcon(ViewHolder holder, ScanItem scanInfo) {
        int iconRes;
        int type = scanInfo.index;
        if (type == 1) {
            iconRes = R.drawable.folder_file;
            holder.iconView.setImageResource(iconRes);
        } else if (type == 5) {
            iconRes = R.mipmap.file_type_audio;
            holder.iconView.setImageResource(iconRes);
        } else if (type == 4) {
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request;
            // If the file has a document entry, the frame is loaded from that entry's uri;
            // otherwise it is loaded from the plain path.
            if (scanInfo.info.document != null) {
                com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(this.context);
                // applyDefaultRequestOptions changes the defaults of the RequestManager returned
                // for this context, asking for the frame at time zero.
                manager.applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().frame(0L));
                request = manager.load(scanInfo.info.document.uri);
            } else {
                com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(this.context);
                manager.applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().frame(0L));
                request = manager.load(scanInfo.getPath());
            }
            // The placeholder shows until the frame arrives; with DiskCacheStrategy.NONE, the
            // decoded frame is never written to Glide's disk cache.
            request.placeholder(R.mipmap.file_type_video)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(holder.iconView);
            holder.loadingView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            holder.iconView.setImageResource(R.mipmap.file_type_text);
        } else if (type == 8) {
            holder.iconView.setImageResource(R.mipmap.file_type_doc);
        } else if (type == 9) {
            holder.iconView.setImageResource(R.mipmap.file_type_xls);
        } else if (type == 10) {
            holder.iconView.setImageResource(R.mipmap.file_type_ppt);
        } else if (type == 11) {
            holder.iconView.setImageResource(R.mipmap.file_type_pdf);
        } else if (type == 3) {
            holder.iconView.setImageResource(R.mipmap.file_type_archive);
        } else if (type == 6) {
            holder.iconView.setImageResource(R.mipmap.file_type_image);
            // The type icon is set first, so the row shows it until the 100x100 thumbnail load on
            // the executor delivers a bitmap.
            FileUtils.loadThumbnail(this.context, scanInfo.info, this.bitmapCache, holder.iconView, this.executor, 100, 100, scanInfo, this.handler, holder.itemView);
        } else if (type == 7) {
            // An APK icon is used only if one is already in the cache under getLowerName();
            // otherwise the generic APK resource is shown.
            if (this.bitmapCache.get(scanInfo.info.getLowerName()) != null) {
                holder.iconView.setImageBitmap(this.bitmapCache.get(scanInfo.info.getLowerName()));
            } else {
                holder.iconView.setImageResource(R.mipmap.file_type_apk);
            }
        } else {
            holder.iconView.setImageResource(R.mipmap.file_type_other);
            FileUtils.loadThumbnail(this.context, scanInfo.info, this.bitmapCache, holder.iconView, this.executor, 100, 100, scanInfo, this.handler, holder.itemView);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    /**
     * Clears the item's fileName, so the subtitle is hidden on the next bind, and evicts the
     * cached bitmap for the path when the path is non-empty. It then rebinds only that one row.
     * The path must be non-null, and the position must be a valid index into items.
     */
    public void updateMatchItem(List<FileMatchBean> matchItems, int position, String path) {
        this.matchItems = matchItems;
        this.items.get(position).fileName = null;
        if (!path.isEmpty()) {
            this.bitmapCache.remove(path);
        }
        this.notifyItemRangeChanged(position, 1);
    }

    /**
     * Replaces the list, the search key and the highlight position together, then rebinds every
     * row.
     */
    public void updateItems(List<ScanItem> newItems, String searchKey, int highlightPos) {
        this.items = newItems;
        this.searchKey = searchKey;
        this.highlightPosition = highlightPos;
        this.notifyDataSetChanged();
    }

    /**
     * The list passed in replaces the empty list created on the first line; the other fields start
     * at empty, zero or -1.
     */
    public FileAdapter(Context context, List<ScanItem> items) {
        this.items = new ArrayList<>();
        this.searchKey = "";
        this.highlightPosition = -1;
        this.matchItems = new ArrayList<>();
        this.extraMap = new HashMap<>();
        this.selectedCount = 0;
        this.totalSize = 0;
        this.context = context;
        this.items = items;
        // Core and maximum are both six threads, and the work queue is unbounded, so tasks wait in
        // the queue rather than start extra threads. allowCoreThreadTimeOut lets all six threads
        // end after one second idle.
        this.executor = new ThreadPoolExecutor(6, 6, 1000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.DiscardOldestPolicy());
        this.executor.allowCoreThreadTimeOut(true);
        this.packageManager = this.context.getPackageManager();
        // The cache capacity is a tenth of the maximum heap in KiB. For example, a 256 MiB heap
        // gives 262144 KiB and a capacity of 26214. Each entry counts as its bitmap's size in
        // KiB toward that capacity.
        this.maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        this.cacheSize = this.maxMemoryKb / 10;
        this.bitmapCache = new LruCache<String, Bitmap>(this.cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are counted in KiB, the same unit as the capacity. For example, a 100x100
                // ARGB_8888 bitmap has 40000 bytes and counts as 39.
                return value.getByteCount() / 1024;
            }
        };
        // A percent format multiplies by 100, so 0.25 is formatted with at least two fraction
        // digits as 25.00%.
        this.percentFormat = NumberFormat.getPercentInstance();
        this.percentFormat.setMinimumFractionDigits(2);
        // The no-argument Handler uses the Looper of the constructing thread, so the adapter must
        // be built on a thread that has one, such as the main thread.
        this.handler = new Handler();
    }

    /**
     * Sets every item's hidden flag to the new mode, so turning the mode on checks all items and
     * turning it off unchecks them all.
     */
    public void setSelectionMode(boolean enable) {
        this.selectionMode = enable;
        for (ScanItem item : this.items) {
            item.hidden = this.selectionMode;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Unlike setSelectionMode, this leaves the items' hidden flags as they are. The listener must
     * be set before this is called, because it is used without a null check.
     */
    public void startSelection() {
        this.selectionMode = true;
        this.notifyDataSetChanged();
        this.listener.onListUpdated(this.items);
    }

    public void updateData(String searchKey, List<ScanItem> dataToUse) {
        this.searchKey = searchKey;
        this.items = dataToUse;
        this.notifyDataSetChanged();
    }

    @Override // app.player.control.SectionIndexer.SectionTitleProvider
    public CharSequence getSectionText(int position) {
        if (position < this.items.size() && position >= 0) {
            return this.items.get(position).getName().substring(0, 1);
        }
        return "";
    }

    /**
     * Replaces the app map and the match list together, then rebinds every row.
     */
    public void updateFileMatches(List<FileMatchBean> fileMatches, Map<String, AppItem> appMap) {
        this.extraMap = appMap;
        this.matchItems = fileMatches;
        this.notifyDataSetChanged();
    }
}
