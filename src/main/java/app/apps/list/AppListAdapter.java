/*
 * Feeds AppInfo rows to a RecyclerView. A row whose icon is already loaded is bound at once, with
 * its title highlighted for the current keyword. Otherwise an AppLoadTask fills the entry on a
 * pool thread and posts the binding back through handler. Each row's itemView tag holds the
 * entry's filePath, so late results meant for a recycled row are dropped. The list binding's
 * search helper replaces apps and keyword and then calls notifyDataSetChanged.
 */
package app.apps.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.databinding.DataBindingUtil;
import app.apps.databinding.AppItemBinding;
import app.apps.model.AppInfo;
import app.filemanager.ui.AppStartup;
import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;
import app.media.load.ThreadPoolConfig;
import app.player.control.SectionIndexer;
import com.garronex.appmanage.R;

public class AppListAdapter extends RecyclerView.Adapter implements SectionIndexer.SectionTitleProvider{
    /**
     * Holds ThreadPoolConfig.poolSize threads, which exit after 1000 ms idle; the queue has no
     * bound, so while the pool runs, tasks wait instead of being discarded.
     */
    public ThreadPoolExecutor executor;
    /**
     * Built without a looper argument, so it posts to the thread that creates the adapter; the
     * posted results touch views, so that must be the UI thread.
     */
    public Handler handler;
    public Context context;
    public PackageManager packageManager;
    public List<AppInfo> apps = new ArrayList<>();
    public List<FileMatchBean> fileItems = new ArrayList<>();
    public String path;
    public Map<String, AppItem> appMap = new HashMap<>();
    public String keyword = "";

    @Override
    public CharSequence getSectionText(int position) {
        // The fast-scroll section label is the title's first character; an empty title makes
        // substring throw.
        return apps.get(position).title.substring(0, 1);
    }
    
    public AppListAdapter(List<AppInfo> apps, Context context, String path){
        this.apps = apps;
        this.context = context;
        this.path = path;
        this.handler = new Handler();
        this.packageManager = this.context.getPackageManager();
        int core =
                ThreadPoolConfig.poolSize;

        executor = new ThreadPoolExecutor(
                core,
                core,
                1000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        executor.allowCoreThreadTimeOut(true);
        // These are the shared AppStartup collections, read from pool threads by
        // AppLoadTask.
        this.fileItems = AppStartup.relatedApps;
        this.appMap = AppStartup.installedApps;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppItemBinding binding = (AppItemBinding) DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_appfile_item,
            parent,
            false
        );
        return new AppViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        final AppInfo appInfo = apps.get(position);
        // The tag lets AppLoadTask check, both before and after posting, that this holder still
        // shows the same entry.
        holder.itemView.setTag(appInfo.filePath);
        // A null icon means the entry has not been loaded yet; the task fills it and binds the row
        // later, so nothing is bound here.
        if (appInfo.icon == null){
            executor.execute(new AppLoadTask(this,appInfo,viewHolder));
        }else {
            viewHolder.binding.textLabel.setText(highlightKeyword(context.getResources().getColor(R.color.highlight_text),appInfo.title,keyword));
            viewHolder.binding.setAppInfo(appInfo);
            viewHolder.binding.executePendingBindings();
        }
        // A new listener on each bind ties the click to the entry now at this position.
        viewHolder.itemView.setOnClickListener(new OpenAppClickListener(this,appInfo));
    }
    
    /**
     * keyword is matched literally, so characters such as "." or "(" have no pattern meaning.
     */
    public static SpannableString highlightKeyword(int color, final String text, final String keyword) {
        final Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        final Matcher matcher = pattern.matcher(text);
        final SpannableString spannableString = new SpannableString(text);
        // Every literal occurrence gets its own span; for example, keyword "ab" in "abcab" gives
        // spans from 0 to 2 and from 3 to 5.
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    
    @Override
    public int getItemCount() { return apps.size(); }
    
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemBinding binding;
        
        public AppViewHolder(AppItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
