/*
 * Holds state for an input dialog that works over a list of scanned items with a private thread
 * pool. The constructor builds the pool and shows the input layout through
 * InputDialogBindListener. The handler dismisses the dialog and passes result to callback once a
 * message finds every submitted task completed.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;
import app.media.load.ThreadPoolConfig;

public class DeleteScanDialog {
	public Context context;
	public EditText pathInput, nameInput, extInput, sizeInput;
	public ImageView icon;
	public TextView title, messageText, okText;
	public MessageDialog dialog;
	public WaitDialog waitDialog;
	public String path;
	public List<ScanItem> items, result = new ArrayList<>();
	public ThreadPoolExecutor executor;
	/* 确认回调 */
	public ResultCallback callback;
	public int totalCount, doneCount;
	/* 所有任务结束后关闭对话框并回传结果 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Completion means the completed-task count has caught up with the submitted count; a
			// message that arrives while tasks remain does nothing, so the last finishing task
			// must post one.
			boolean completed = executor.getTaskCount() == executor.getCompletedTaskCount();
			if (completed) {
				dialog.dismiss();
				callback.onResult(result);
			}
		}
	};

	public DeleteScanDialog(Context context, String path, List<ScanItem> items) {
		this.context = context;
		this.path = path;
		this.items = items;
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
		// Idle threads, core ones included, end after the 1000 ms keep-alive, so the pool holds no
		// threads once the work is done.
		executor.allowCoreThreadTimeOut(true);
		FileUtils.showCustomDialog(R.layout.dialog_filemanager_input, new InputDialogBindListener(this));
	}
}
