/*
 * Binds a list of app items into rows built from a data-binding layout. If an item has no cached
 * icon or background drawable, binding queues an IconLoadTask on a six-thread pool, and the task
 * later posts its results back through the shared handler. Otherwise the cached drawable and data
 * are applied at once. Each row is tagged with its package name so that the task can tell whether
 * the row has since been rebound to another item. The adapter also holds the percent format, the
 * totalBytes value and the corner radius that the task reads.
 */
package app.analysis.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.binding.ContainerBinding;
import app.info.AppInfo;
import app.filemanager.ui.FileUtils;
import androidx.databinding.DataBindingUtil;
import com.garronex.appmanage.R;
public class AppListAdapter extends RecyclerView.Adapter {
    public final int cornerRadius;
    public List<AppInfo> items;
    public Context context;
    public PackageManager packageManager;
    public long totalBytes;
    public ThreadPoolExecutor executor;
    public Handler handler;
    public NumberFormat percentFormat;

    public AppListAdapter(Context context, List<AppInfo> items) {
        this.context = context;
        this.items = items;
        packageManager = context.getPackageManager();
        // Six core threads and six maximum threads, so at most six icon loads run at a time and
        // later ones wait in the queue.
        executor = new ThreadPoolExecutor(6, 6,
                1000L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // Idle core threads exit after one second, so the pool holds no threads while nothing is
        // loading.
        executor.allowCoreThreadTimeOut(true);
        handler = new Handler();
        // Uses at least two fraction digits, so a ratio of 0.25 formats as 25.00% (the exact form
        // depends on the locale).
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        cornerRadius = FileUtils.dpToPx(context, 8.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContainerBinding containerBinding =
                (ContainerBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_app_analysis, parent, false);
        return new AppViewHolder(containerBinding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int index = position;
        AppViewHolder holder = (AppViewHolder) viewHolder;
        AppInfo item = items.get(index);
        // IconLoadTask compares this tag with its item's package name before and after posting.
        // This lets it skip a row that was recycled for another item meanwhile.
        holder.itemView
                .setTag(item.packageName);
        // A null icon or background means no load has been applied for this item. Otherwise the
        // cached drawable and binding are reused without loading again.
        if (item.icon == null || item.preferences == null) {
            executor.execute(new IconLoadTask(this, item, holder));
        } else {
            holder.binding.container.setBackgroundDrawable(item.preferences);
            holder.binding.setAppInfo(item);
            holder.binding.executePendingBindings();
        }
        // A new listener is made on each bind, so a tap always opens the chart for the item the
        // row shows now.
        holder.itemView.setOnClickListener(new AppItemClickListener(this, item));

    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ContainerBinding binding;

        public AppViewHolder(ContainerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
