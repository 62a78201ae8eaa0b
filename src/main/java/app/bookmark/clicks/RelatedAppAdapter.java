/*
 * Lists installed apps in a RecyclerView with single selection. Each bound row shows its icon,
 * name and path, with the current query highlighted. Its checked look depends on checkedMap and
 * selectedAppName. Icons come from an in-memory LruCache keyed by path; on a miss the load goes to
 * PackageIconTask on a shared thread pool. Whenever a checked row is bound, a RelatedAppBean built
 * from path and the row's package is passed to listener. Clicks are handled by two listener
 * classes that receive the adapter and the holder.
 */
package app.bookmark.clicks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.filemanager.R;
import com.garronex.filemanager.bean.RelatedAppBean;
import com.garronex.filemanager.view.SmoothCheckBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;
import filemanager.model.AppItem;
import app.media.load.ThemeColors;
import com.bumptech.glide.Glide;

public class RelatedAppAdapter extends RecyclerView.Adapter {
    /**
     * The search text to highlight. It must stay non-null, because highlightKeyword lowercases it
     * on every bind.
     */
    public String query = "";

    /**
     * A row counts as checked when its path maps to any non-null value. onBindViewHolder only
     * tests for presence and never looks at the Boolean itself.
     */
    public Map<String, Boolean> checkedMap = new HashMap<>();
    public Context context;
    public List<AppItem> items;
    public Handler handler;
    public ExecutorService executor;
    /**
     * Holds icons keyed by AppItem.path. Without a sizeOf override, LruCache counts each entry as
     * one, so cacheSize limits how many icons are held.
     */
    public LruCache<String, Drawable> imageCache;
    public PackageManager packageManager;
    public int totalKb;
    public int cacheSize;

    public RelatedAppAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
        // A cached pool reuses idle threads and creates new ones on demand, so several uncached
        // icons can load at the same time.
        executor = Executors.newCachedThreadPool();
        this.packageManager = context.getPackageManager();
        totalKb = (int) Runtime.getRuntime().maxMemory() / 1024;
        // Integer division, so a totalKb of 262144 gives a cacheSize of 26214.
        cacheSize = totalKb / 10;
        imageCache = new LruCache<>(cacheSize);
        // The no-argument Handler binds to the Looper of the calling thread. The adapter must
        // therefore be built on a thread that has one, normally the main thread.
        handler = new Handler(); // 初始化Handler
    }

    /**
     * Must be set before any checked row is bound, because it is lowercased into every
     * RelatedAppBean.
     */
    public String path;
    /**
     * The app name to preselect when a row with that name is next bound. It is reset to an empty
     * string once applied.
     */
    public String selectedAppName;
    /**
     * Called with a RelatedAppBean on every bind of a checked row, so it must be non-null by then.
     */
    public ResultCallback listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RelatedAppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_related_app, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RelatedAppViewHolder viewHolder = (RelatedAppViewHolder) holder;
        if (items.size() == 0) {
            return;
        }
        // The position is kept on the holder so the icon task and the click listeners created
        // below act on the same row.
        viewHolder.position = position;
        // On a cache hit, Glide draws the stored Drawable. On a miss, PackageIconTask runs on the
        // executor with this adapter and holder.
        if (imageCache.get(items.get(position).path) != null) {
            Glide.with(context).load(imageCache.get(items.get(viewHolder.position).path)).into(viewHolder.iconView);
        } else {
            executor.execute(new PackageIconTask(this, viewHolder));
        }
        // Name and path use the same color. For example, query "cam" on "Camera" colors "Cam".
        viewHolder.nameView.setText(highlightKeyword(context.getResources().getColor(R.color.blueEf8A17), items.get(viewHolder.position).appName, query));
        viewHolder.pathView.setText(highlightKeyword(context.getResources().getColor(R.color.blueEf8A17), items.get(viewHolder.position).path, query));
        viewHolder.itemView.setTag(viewHolder.position);

        // Checked rows report their selection to listener on every bind, including rebinds after
        // scrolling, so the listener has to tolerate repeated calls.
        if (checkedMap.get(items.get(viewHolder.position).path) != null) {
            viewHolder.checkBox.setChecked(true, false);
            // FileUtils.initialized selects the dark background pair when true and the light pair
            // otherwise.
            if (FileUtils.initialized) {
                viewHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
            } else {
                viewHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
            }
            RelatedAppBean bean = new RelatedAppBean();
            // Uses the adapter's own path, lowercased, not the item's path. The app name comes
            // from loadLabel on appInfo, not from AppItem.appName.
            bean.setPath(path.toLowerCase());
            bean.setPkgName(items.get(viewHolder.position).appInfo.packageName);
            bean.setAppName(items.get(viewHolder.position).appInfo.loadLabel(packageManager).toString());
            listener.onResult(bean);
        } else {
            viewHolder.checkBox.setChecked(false, false);
            if (FileUtils.initialized) {
                viewHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
            } else {
                viewHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
            }
        }

        // A pending selectedAppName overrides checkedMap: the matching row becomes the only
        // checked entry. selectedAppName is then cleared so this applies only once.
        if (TextUtils.equals(items.get(viewHolder.position).appName, selectedAppName)) {
            viewHolder.checkBox.setChecked(true, false);
            if (FileUtils.initialized) {
                viewHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
            } else {
                viewHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
            }
            // Clearing first keeps the selection single. Rows already bound as checked keep their
            // checked look until they are rebound.
            checkedMap.clear();
            checkedMap.put(items.get(viewHolder.position).path, true);
            selectedAppName = "";
            RelatedAppBean bean = new RelatedAppBean();
            bean.setPath(path.toLowerCase());
            bean.setPkgName(items.get(viewHolder.position).appInfo.packageName);
            bean.setAppName(items.get(viewHolder.position).appInfo.loadLabel(packageManager).toString());
            listener.onResult(bean);
        }

        // New listeners are attached on every bind, so each one refers to the holder's current
        // contents.
        viewHolder.itemView.setOnClickListener(new SelectSingleItemTapListener(this, viewHolder));
        viewHolder.checkBox.setOnClickListener(new SelectSingleItemClickListener(this, viewHolder));
    }

    /**
     * Caches the row's views. position holds the adapter position from the most recent bind.
     */
    public class RelatedAppViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView pathView;
        public int position;
        public SmoothCheckBox checkBox;

        public RelatedAppViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_app_item_related_app);
            nameView = itemView.findViewById(R.id.name_app_item_related_app);
            pathView = itemView.findViewById(R.id.path_app_item_related_app);
            checkBox = itemView.findViewById(R.id.cb_app_item_related_app);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns fullText with every case-insensitive, non-overlapping match of keyword colored.
     * Matching runs on a lowercased copy, and the spans go on the original text at the found
     * offsets. For example, "aaa" with keyword "aa" colors only offsets 0 to 2. Both strings must
     * be non-null.
     */
    public SpannableString highlightKeyword(int color, String fullText, String keyword) {
        String lowercaseText = fullText.toLowerCase();

        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        Matcher matcher = pattern.matcher(lowercaseText);

        SpannableString spannableString = new SpannableString(fullText);

        // Each match gets its own span object, because setting one span instance again would move
        // it rather than add a second range.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
