/*
 * Drives a progress dialog for deleting scanned files on a thread pool. setData shows the items in
 * the list adapter and submits one NodeDeleteTask per item. Worker tasks raise queued and
 * deletedCount under a lock on executor and post messages to handler. Message 0 either refreshes
 * the progress bar or, once every submitted task has completed, dismisses both dialogs and reports
 * the deleted paths as a ScanConfig to callback, or to EventBus when there is none. Message 2
 * records in scanDone that the pool has drained.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.common.util.text.TextBuilder;
import app.filemanager.ui.FileUtils;
import app.bookmark.clicks.AppListAdapter;
import app.ui.callback.ResultCallback;
import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;
import filemanager.model.ProgressDialogHolder;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import app.media.load.ThreadPoolConfig;
import app.storage.file.HybridFile;
import org.greenrobot.eventbus.EventBus;

/**
 * 文件删除管理对话框
 */
public class FileDeleteManager {
	public Context context;
	public ThreadPoolExecutor executor;
	public List<ScanItem> items = new ArrayList<>();
	public int total, queued, deletedCount = 0;
	public MessageDialog confirmDialog;
	public ProgressDialogHolder progressHolder;
	/* 确认回调 */
	public ResultCallback callback;
	/* 列表适配器 */
	public AppListAdapter adapter;
	/* 删除文件列表 */
	public List<String> deletedNames = new ArrayList<>();
	public TextView titleText, summaryText, sizeText, pathText;
	public RecyclerView fileList;
	public boolean finished, stopped, scanDone;
	public DecimalFormat percentFormat;
	/* what 0: 删除进度或完成，what 2: 扫描任务结束 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) return;

			if (msg.what == 0) {

				// finished stops a second report, since several workers can still post message 0
				// after the pool drains.
				if (finished) return;

				if (executor.getTaskCount() == executor.getCompletedTaskCount()) {
					finished = true;
					ScanConfig config;
					// One deleted path is sent as a title and several as tags; an empty list also
					// takes the tags branch.
					if (deletedNames.size() == 1) {
						config = new ScanConfig(false);
						config.title = deletedNames.get(0);
					} else {
						config = new ScanConfig(true);
						config.tags = deletedNames;
					}
					config.count = 3;
					config.recursive = true;
					progressHolder.dialog.dismiss();
					confirmDialog.dismiss();
					if (callback != null) {
						callback.onResult(config);
					} else {
						PopTip.show("删除文件成功");
						EventBus.getDefault().post(config);
					}

				} else {
					/* 更新进度 */
					int deleted = deletedCount;
					// rate is the deleted share rounded to two decimals, parsed back and scaled;
					// for example, 1 of 4 formats as 0.25 and gives 25.
					int rate = (int) (100 *
							Double.valueOf(percentFormat.format((float) deleted / (float) queued)));
					progressHolder.progressBar.setProgress(rate);
					progressHolder.sizeView.setText(deleted + "");
					progressHolder.percentView.setText(deleted + "/" + queued);
					// At 100 percent a fresh message 0 re-checks completion, so the dialogs can
					// close even if no worker posts again.
					if (rate == 100) {
						handler.sendEmptyMessage(0);
					}
					return;
				}
			}

			if (msg.what == 2) {
				long taskCount = executor.getTaskCount();
				// scanDone is set only when the submitted and completed task counts match at the
				// moment message 2 is handled.
				long completeCount = executor.getCompletedTaskCount();
				if (taskCount == completeCount) {
					scanDone = true;
				}
			}
		}
	};

	/**
	 * Returns the count from before the increment; callers lock on executor because workers share
	 * queued.
	 */
	public static int incrementQueued(FileDeleteManager manager) {
		return manager.queued++;
	}

	/**
	 * Depth-first delete under root: files are deleted and counted one at a time, subdirectories
	 * recurse, and root is deleted last, after it has been emptied. stopped prevents further
	 * descents, and a root that no longer exists is skipped.
	 */
	public void collectDeletable(HybridFile root) {
		if (stopped) return;
		boolean driven = root.exists();
		if (!driven) return;
		HybridFile[] nodes = root.listFilesFresh();
		if (nodes != null && nodes.length > 0) {
			for (HybridFile node : nodes) {
				if (node.isFile()) {
					boolean deleted = node.delete();
					if (deleted) {
						// Media rescans happen only when the batch has ten or fewer items.
						if (total <= 10) FileUtils.scanMedia(context, node);
						// Workers share these counters, so updates lock on the executor object,
						// the same monitor that incrementQueued callers use.
						synchronized (executor) {
							deletedCount++;
							deletedNames.add(node.getPath());
						}
						handler.sendEmptyMessage(0);
					}
				} else {
					collectDeletable(node);
				}
			}
		}

		boolean deleted = root.delete();
		if (deleted) {
			if (total <= 10) FileUtils.scanMedia(context, root);
			synchronized (executor) {
				deletedCount++;
				deletedNames.add(root.getPath());
			}
		}
		// Posted even when root could not be deleted, so the handler still re-checks completion
		// after each directory.
		handler.sendEmptyMessage(0);
	}

	public void setData(List<ScanItem> items, List<FileMatchBean> list, Map<String, AppItem> map) {
		this.items = items;
		this.total = items.size();
		for (int i = 0; i < this.items.size(); i++) {
			this.items.get(i).fileName = null;
		}
		adapter.items = items;
		adapter.appInfos = list;
		adapter.appInfoMap = map;
		adapter.notifyDataSetChanged();

		for (ScanItem item : this.items) {
			// queued counts each top-level item before its task starts; NodeDeleteTask adds one
			// for each child it finds.
			queued++;
			executor.execute(new NodeDeleteTask(this, item.info));
		}
	}

	public FileDeleteManager(Context context, String title) {
		this.context = context;
		int threadCount = ThreadPoolConfig.poolSize;
		executor = new ThreadPoolExecutor(
				threadCount,
				threadCount,
				1000L,
				TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<>(),
				Executors.defaultThreadFactory(),
				new ThreadPoolExecutor.CallerRunsPolicy()
		);
		// Idle threads, core ones included, exit after one second, so a finished manager keeps no
		// threads alive.
		executor.allowCoreThreadTimeOut(true);
		// 固定小数点格式，保证 Double.valueOf 能解析
		percentFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
		FileUtils.showCustomDialog(R.layout.dialog_filemanager_progress, new FileListBinder(this));
	}
}
