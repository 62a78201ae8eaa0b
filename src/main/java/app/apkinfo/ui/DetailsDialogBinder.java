/*
 * Fills the file-stats dialog once it is shown. It stores the dialog, builds two thread pools,
 * looks up the views, writes the name, path and date, and starts background scans of the root for
 * size and file count. The dialog, views and executors all live on the FileStatsDialog holder,
 * which the copy-path and open listeners read later. So they must all be set before those
 * listeners can fire.
 */
package app.apkinfo.ui;

import android.view.View;

import app.common.util.text.TextBuilder;
import app.media.load.ThreadPoolConfig;
import app.ui.callback.DialogClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DetailsDialogBinder implements DialogClickListener {
    public final FileStatsDialog holder;

    public DetailsDialogBinder(FileStatsDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onDialogClick(MessageDialog dialog, View v) {
        holder.dialog = dialog;
        int poolSize = ThreadPoolConfig.poolSize;
        // Core and maximum size are equal and the queue is unbounded, so extra tasks wait in the
        // queue rather than spawn threads. CallerRunsPolicy runs a task on the calling thread only
        // if the pool rejects it, such as after shutdown.
        holder.sizeExecutor = new ThreadPoolExecutor(
                poolSize,
                poolSize,
                1000L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
        // Lets idle core threads exit after the 1000 ms keep-alive, so the pool holds no threads
        // once its scan has finished.
        holder.sizeExecutor.allowCoreThreadTimeOut(true);
        holder.countExecutor = new ThreadPoolExecutor(
                poolSize,
                poolSize,
                1000L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
        holder.countExecutor.allowCoreThreadTimeOut(true);
        holder.titleView = v.findViewById(R.id.title_view4);
        holder.pathView = v.findViewById(R.id.path_view2);
        holder.sizeView = v.findViewById(R.id.size_view3);
        holder.countView = v.findViewById(R.id.count_view);
        holder.timeView = v.findViewById(R.id.time_view);
        holder.typeView = v.findViewById(R.id.type_view2);
        holder.statusView = v.findViewById(R.id.status_view);
        holder.extraView = v.findViewById(R.id.extra_view);
        holder.footerView = v.findViewById(R.id.footer_view);
        holder.titleView.setText(holder.root.getName());
        TextBuilder.setPathText(holder.root, holder.pathView);
        // The size and count scans run in separate pools, so neither waits behind the other.
        holder.sizeExecutor.execute(new SizeScanRunnable(holder, holder.root));
        holder.countExecutor.execute(new CountScanRunnable(holder, holder.root));
        TextBuilder.setFileDateText(holder.root, null, holder.timeView);

        // An empty title hides both the type and status rows; otherwise the title is shown as the
        // type text.
        if (holder.title.isEmpty()) {
            holder.statusView.setVisibility(View.GONE);
            holder.typeView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(holder.title);
        }
        holder.extraView.setOnClickListener(new CopyPathListener(holder));
        holder.footerView.setOnClickListener(new OpenFileManagerListener(holder));
    }
}
