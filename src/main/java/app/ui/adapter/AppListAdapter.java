/*
 * Binds a list of AppBean rows into item_app views for a RecyclerView and supplies fast-scroll
 * section titles. onBindViewHolder fills in the text, date and selection visuals. It takes each
 * icon from an LruCache or queues an IconLoadTask on a thread pool, and attaches a fresh set of
 * click listeners that hold this adapter and the holder. Those listeners and the bulk methods here
 * share the public items list, its checked flags and the selectMode flag. After a selection change
 * they post the whole items list on the default EventBus. The constructor must run on a thread
 * with a Looper, since icon results are posted back through its Handler.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garronex.filemanager.R;
import com.garronex.filemanager.view.SmoothCheckBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bean.AppBean;
import app.filemanager.ui.FileUtils;
import com.bumptech.glide.Glide;
import app.media.load.PrefsManager;
import app.media.load.ThemeColors;
import app.player.control.SectionIndexer;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements SectionTitleProvider so a fast scroller can ask for a label at any position through
 * getSectionText.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer.SectionTitleProvider {
    /**
     * Shared with every listener and with IconLoadTask, which index it by the holder's stored
     * position; the constructor swaps this initial list for the caller's list reference.
     */
    public List<AppBean> items = new ArrayList<>();
    public Context context;
    public ExecutorService executor;
    public final PackageManager packageManager;
    /**
     * Keyed by package name; IconLoadTask fills it and bind reads it, so an icon is loaded from
     * the PackageManager only while its package is not cached.
     */
    public LruCache<String, Drawable> iconCache;
    public Handler handler;
    /**
     * Read on bind: 3 shows the first-install time and 4 the last-update time; any other value
     * hides the date line.
     */
    public int sortType;
    public int maxMemoryKb;
    public int cacheSize;
    /**
     * Must stay non-null, because highlightKeyword passes it to Pattern.quote on every bind.
     */
    public String keyword="";
    /**
     * When true, rows show the selection layout instead of the select button, and row taps toggle
     * checked flags instead of opening the info dialog.
     */
    public boolean selectMode;

    /**
     * filterMode 0 reads the sort type saved for user apps, and any other value reads the one for
     * system apps; 2 is the default when nothing is stored.
     */
    public AppListAdapter(Context context, List<AppBean> items, int filterMode) {
        this.context = context;
        this.items = items;
        // A cached pool starts threads as icon tasks arrive and reuses idle ones, so a fast scroll
        // can run many loads at once.
        this.executor = Executors.newCachedThreadPool();
        // The no-argument Handler binds to the Looper of the constructing thread; IconLoadTask
        // posts its view updates through it.
        this.handler = new Handler();
        this.packageManager = context.getPackageManager();

        // 初始化缓存
        this.maxMemoryKb = (int) Runtime.getRuntime().maxMemory() / 1024;
        // The capacity becomes a tenth of the maximum heap in kilobytes with integer division,
        // e.g. 268435456 bytes / 1024 = 262144, then / 10 = 26214.
        this.cacheSize = this.maxMemoryKb / 10;
        this.iconCache = new LruCache<>(this.cacheSize);

        // 获取排序类型
        String prefKey = (filterMode == 0) ? "app_soft_flag_user" : "app_soft_flag_system";
        this.sortType = PrefsManager.getInstance(context).getInt(prefKey, 2);
    }

    /**
     * Returns early on an empty list or on a row without a package name, so such a row gets no
     * text, icon or listeners from this call.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        
        if (this.items.size() == 0) {
            return;
        }

        // The position is kept both on the holder, for the listeners, and as the view tag;
        // IconLoadTask compares the two before showing an icon.
        holder.position = position;
        holder.itemView.setTag(position);

        if (this.items.get(holder.position).packageName == null) {
            return;
        }

        // On a cache hit Glide loads the stored drawable right away; on a miss the holder goes to
        // IconLoadTask, which fills the cache off the main thread.
        if (this.iconCache.get(this.items.get(holder.position).packageName) != null) {
            Glide.with(this.context).load(this.iconCache.get(this.items.get(holder.position).packageName)).into(holder.iconView);
        } else {
            this.executor.execute(new IconLoadTask(this, holder));
        }

        // Example: sortType 3 prints the first-install label followed by firstTime formatted as
        // yyyy-MM-dd HH:mm:ss.
        if (sortType == 3 || sortType == 4) {
            holder.dateText.setVisibility(View.VISIBLE);
            if (sortType == 3) {
                holder.dateText.setText(this.context.getString(R.string.mainactivity_time_first_install) + formatDate(this.items.get(holder.position).firstTime, null));
            } else {
                holder.dateText.setText(this.context.getString(R.string.mainactivity_time_last_update) + formatDate(this.items.get(holder.position).updateTime, null));
            }
        } else {
            holder.dateText.setVisibility(View.GONE);
        }

        // Name and package are highlighted with the same colour and the current keyword, so a
        // search term is marked in whichever field it appears.
        holder.nameText.setText(highlightKeyword(this.context.getResources().getColor(R.color.color_selected), this.items.get(holder.position).name, this.keyword));
        holder.packageText.setText(highlightKeyword(this.context.getResources().getColor(R.color.color_selected), this.items.get(holder.position).packageName, this.keyword));
        holder.versionText.setText(this.items.get(holder.position).versionName);
        // size is printed as stored with an MB suffix; no unit conversion happens here.
        holder.sizeText.setText(this.items.get(holder.position).size + "MB");

        // There are three visual states. Checked in select mode shows the mark and the selected
        // background. Unchecked in select mode hides the mark but keeps its space. Outside select
        // mode the select button shows and the mark is gone. ItemClickListener relies on these
        // visibilities to decide what a tap does.
        if (this.selectMode && this.items.get(holder.position).checked) {
            holder.selectButton.setVisibility(View.GONE);
            holder.checkedMark.setVisibility(View.VISIBLE);
            holder.selectLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true, false);
            // When FileUtils.initialized is set the dark colour set is used, otherwise the light
            // one; the listeners make the same choice.
            if (FileUtils.initialized) {
                holder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
            } else {
                holder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
            }
        } else {
            if (this.selectMode) {
                holder.selectButton.setVisibility(View.GONE);
                holder.checkedMark.setVisibility(View.INVISIBLE);
                holder.checkBox.setChecked(false, false);
                holder.selectLayout.setVisibility(View.VISIBLE);
                if (FileUtils.initialized) {
                    holder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
                } else {
                    holder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
                }
            } else {
                holder.selectButton.setVisibility(View.VISIBLE);
                holder.checkedMark.setVisibility(View.GONE);
                holder.checkBox.setChecked(false, false);
                holder.selectLayout.setVisibility(View.INVISIBLE);
                if (FileUtils.initialized) {
                    holder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
                } else {
                    holder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
                }
            }
        }

        // Listeners are recreated on each bind; each reads holder.position when it fires, so it
        // acts on the row the holder shows at that moment.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        holder.checkBox.setOnClickListener(new CheckToggleListener(this, holder));
        holder.selectButton.setOnClickListener(new SelectStartClickListener(this, holder));
        holder.checkedMark.setOnClickListener(new DetailClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_app, viewGroup, false);
        return new AppViewHolder(itemView);
    }

    /**
     * Sets selectMode and every checked flag to the same value, so setSelectAll(false) also leaves
     * select mode; no EventBus post is made here.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectMode = selectAll;
        for (AppBean item : this.items) {
            item.checked = selectAll;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Turns on select mode without changing any checked flag, then posts the list so subscribers
     * see the current selection.
     */
    public void enterSelectMode() {
        this.selectMode = true;
        this.notifyDataSetChanged();
        EventBus.getDefault().post(this.items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the first character of the row's name for the fast-scroll bubble, or an empty string
     * for a position outside the list.
     */
    @Override
    public CharSequence getSectionText(int position) {
        if (position < this.items.size() && position >= 0) {
            return this.items.get(position).name.substring(0, 1);
        }
        return "";
    }

    /**
     * Only the text is lowercased, so a query matches case-insensitively only if it is lowercase
     * itself. The query is matched literally, so characters such as "." or "(" have no pattern
     * meaning.
     * Example: text "Camera" with query "ca" colors characters 0 to 2.
     */
    public SpannableString highlightKeyword(int highlightColor, String keyword, String query) {
        String keywordLower = keyword.toLowerCase();
        Matcher matcher = Pattern.compile(Pattern.quote(query)).matcher(keywordLower);
        SpannableString spannableString = new SpannableString(keyword);
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Formats epoch milliseconds with the yyyy-MM-dd HH:mm:ss pattern in the default locale and
     * time zone, building a new formatter on each call.
     */
    public static String formatDate(long time, String format) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * Non-static inner holder that looks up the item_app views once per inflated row.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkedMark;
        public SmoothCheckBox checkBox;
        public TextView dateText;
        public ImageView iconView;
        public TextView nameText;
        public TextView packageText;
        public TextView versionText;
        public ImageView selectButton;
        public LinearLayout selectLayout;
        public TextView sizeText;

        /**
         * Adapter position of the row last bound; the listeners and IconLoadTask index items with
         * it.
         */
        public int position;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_app_img_icon);
            selectButton = itemView.findViewById(R.id.item_app_pic_select);
            nameText = itemView.findViewById(R.id.item_app_text_name);
            versionText = itemView.findViewById(R.id.item_app_text_version_name);
            sizeText = itemView.findViewById(R.id.item_app_text_size);
            packageText = itemView.findViewById(R.id.item_app_text_package_name);
            selectLayout = itemView.findViewById(R.id.item_app_select_layout);
            checkedMark = itemView.findViewById(R.id.item_app_pic_checked);
            checkBox = itemView.findViewById(R.id.item_app_checkbox);
            dateText = itemView.findViewById(R.id.item_app_text_date);
        }
    }

    
}
