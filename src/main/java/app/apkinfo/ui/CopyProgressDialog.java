/*
 * Shows a bottom-sheet folder browser that starts at sourcePath, lets the user pick a destination
 * through a breadcrumb row, a file list and a name filter, and then copies sourceFiles into the
 * chosen folder with a progress display. Every move goes through navigateTo, which starts a
 * LoadFilesTask; its onPostExecute installs the listing and restores scroll state from
 * historyStack and scrollPositions. FileItemListener fills those two on each descent, and
 * PathClickListener sets backLevels to tell onPostExecute how far to unwind. The copy runs on a
 * fixed-size pool, and the handler drives it: a what 2 message queues one task per source file,
 * and what 0 messages update the bar or, once the pool has nothing pending, report completion,
 * close both dialogs and rescan the destination. currentPath is shared by the browser and the copy
 * tasks, which read it when they run.
 */
package app.apkinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.filemanager.R;
import com.garronex.filemanager.view.FastScrollRecyclerView;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.common.util.text.TextBuilder;
import app.filemanager.ui.AppStartup;
import app.bookmark.clicks.FileAdapter;
import app.bookmark.clicks.StringListAdapter;
import app.ui.callback.ResultCallback;
import filemanager.model.AppRecord;
import filemanager.model.CodeMessageBean;
import filemanager.model.NamedValue;
import filemanager.model.ProgressDialogHolder;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import app.media.load.FileCopyManager;
import app.media.load.FileUtils;
import app.media.load.PrefsManager;
import app.media.load.ThreadPoolConfig;
import app.storage.file.HybridFile;

public class CopyProgressDialog {
    public TextView titleText;
    public ImageView iconView;
    public LinearLayout toggleLayout;
    public EditText searchInput;
    public ImageView backButton;
    public RecyclerView pathRecycler;
    public FastScrollRecyclerView fileRecycler;
    public TextView emptyView;
    public Button actionButton;
    public LinearLayout headerLayout;
    public LinearLayout layoutPathContainer;
    public FileAdapter fileAdapter;
    public StringListAdapter pathAdapter;
    public ProgressBar loadingBar;
    public FrameLayout bottomLayout;
    public FrameLayout confirmLayout;
    public LinearLayout searchPanel;
    public String androidDataPath;
    /**
     * Set by PathClickListener before a breadcrumb jump and cleared by FileItemListener on
     * descent; onPostExecute only restores saved scroll state while it is true.
     */
    public boolean navigatingBack;
    /**
     * Number of crumbs removed by the last breadcrumb tap; when above 1, onPostExecute pops that
     * many historyStack entries at once and then resets it.
     */
    public int backLevels;
    /**
     * Folder on screen and copy destination; onPostExecute compares it by reference, and each copy
     * task reads it at run time to build its target path.
     */
    public HybridFile currentPath;
    public List<ScanItem> fileItems;
    /**
     * One entry per descent: code is the tapped row position and message is the parent folder
     * path, so a return to that folder can scroll back to the row.
     */
    public List<CodeMessageBean> historyStack;
    public HashMap<String, Integer> scrollPositions;  //保存回退时将要返回的位置  Path-ScrollPosition
    public String pendingScrollName;//弹出文件列表时即将要定位的文件
    /**
     * Denominator of the progress fraction in the what 0 branch, and shown with totalSize in the
     * summary line.
     */
    public int fileCount;
    public long totalSize;
    public ResultCallback resultCallback;

    /**
     * True from navigateTo until the matching onPostExecute; FileItemListener drops taps while it
     * holds.
     */
    public boolean loadingInProgress;
    /**
     * When true, a what 2 message queues no copy tasks.
     */
    public boolean stopped;
    /**
     * Set once completion has been reported, so later what 0 messages return at once instead of
     * reporting or dismissing again.
     */
    public boolean finished;

    public boolean showHidden;
    public List<ScanItem> filteredItems;
    public Handler handler;
    public TextWatcher searchWatcher;

    public Context context;
    public BottomDialog bottomDialog;
    public DecimalFormat percentFormat;
    /**
     * 1 titles the sheet for copy, 2 for move and any other value for forward; 3 also leaves the
     * file adapter without allSelected.
     */
    public int mode;
    public String sourcePath;
    public List<ScanItem> sourceFiles;
    public ThreadPoolExecutor executor;
    public FileCopyManager copyManager;
    public ProgressDialogHolder progressViews;
    /**
     * While true, progress messages leave the bar unchanged, though an idle pool still triggers
     * the completion branch.
     */
    public boolean paused;

    /**
     * Appends one crumb for a folder the user entered and scrolls the row to its end so the new
     * crumb is visible; PathClickListener trims crumbs from this same end.
     */
    public void addItem(String title, String detail, HybridFile info) {
        AppRecord item = new AppRecord();
        item.name = title;
        item.info = info;
        pathAdapter.addItem(item);
        pathRecycler.scrollToPosition(pathAdapter.getItemCount() - 1);
    }
    /**
     * Sets loadingInProgress until onPostExecute clears it, and FileItemListener ignores taps
     * meanwhile. currentPath changes at once, before the listing arrives. Loads run on the shared
     * AsyncTask pool, so overlapping loads can finish in any order, and only the load for the
     * latest currentPath sets fileItems.
     */
    public void navigateTo(HybridFile target) {
        loadingInProgress = true;
        // The swap only runs while the bar is hidden, so a second navigateTo during a load leaves
        // the views as they are.
        if (loadingBar.getVisibility() == View.GONE) {
            iconView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }
        currentPath = target;
        new LoadFilesTask(target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public CopyProgressDialog(Context context, String sourcePath, List<ScanItem> files, int mode) {
        this.fileItems = new ArrayList<>();
        this.historyStack = new ArrayList<>();
        this.scrollPositions = new HashMap<>();
        this.pendingScrollName = "";
        this.filteredItems = new ArrayList<>();

        // Bound to the looper of the constructing thread; what 0 carries copy progress or a
        // completion check, and what 2 starts the copy.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null && msg.what == 0) {
                    if (finished) {
                        return;
                    }
                    //判断线程池中的任务是否全部执行完毕
                    if (executor.getTaskCount() == executor.getCompletedTaskCount()) {
                        // With a callback the result goes straight to it; otherwise a finished,
                        // successful ScanConfig of type 1 is posted on the EventBus.
                        if (resultCallback != null) {
                            ScanConfig config = new ScanConfig("复制完成");
                            config.finished = true;
                            resultCallback.onResult(config);
                        } else {
                            ScanConfig config = new ScanConfig(false);
                            config.message = "";
                            config.success = true;
                            config.type = 1;
                            config.finished = true;
                            EventBus.getDefault().post(config);
                        }
                        // finished is set before dismissing, so messages still queued from copy
                        // tasks return early.
                        finished = true;
                        bottomDialog.dismiss();
                        // The progress dialog is closed 300 ms after the sheet, through the same
                        // handler.
                        if (progressViews != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressViews.dialog.dismiss();
                                }
                            },300);
                        }
                        // Passes the destination folder, where the copies landed, to the media
                        // scan helper.
                        app.filemanager.ui.FileUtils.scanMedia(context,currentPath);
                        PopTip.show("文件复制完成");
                    } else if(!paused){
                        // A what 0 message with no count is only a completion check and does
                        // nothing more while tasks remain.
                        if(msg.obj == null){
                            return;
                        }
                        int count = (Integer) msg.obj;
                        // Worked example: count 1 of fileCount 4 gives 0.25, formatted to "0.25",
                        // parsed back and scaled to 25; count 4 of 4 gives "1.00" and 100. The
                        // Locale.US symbols keep the decimal point a dot, so Double.valueOf can
                        // parse the text in any locale.
                        double progress = Double.valueOf(percentFormat.format((float) count / fileCount)) * 100.0;
                        int percent = (int)progress;
                        progressViews.progressBar.setProgress(percent);
                        progressViews.sizeView.setText(percent + "%");
                        progressViews.percentView.setText(percent + "/100");
                        // Reaching 100 sends what 0 again so the completion check above runs; it
                        // reports only once the pool's counts match.
                        if(percent == 100){
                            handler.sendEmptyMessage(0);
                        }
                    }
                } else if (msg != null && msg.what == 2) {//开始直接往线程池添加任务
                    // Copies are queued only when the pool is idle, so a repeated what 2 during a
                    // copy adds no second batch, though it still refreshes the summary line below.
                    if (executor.getTaskCount() == executor.getCompletedTaskCount()) {
                        if(!stopped){
                            // One task per source file; with the pool fixed at
                            // ThreadPoolConfig.poolSize threads, the rest wait in the unbounded
                            // queue.
                            for (int i = 0; i < sourceFiles.size(); i++) {
                                final int w = i;
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The destination is currentPath as it stands when the
                                        // task runs, joined with the source file's name.
                                        final String path = currentPath.getPath() + File.separator + sourceFiles.get(w).getName();
                                        HybridFile source = sourceFiles.get(w).info;
                                        HybridFile dest = new HybridFile(path);
                                        copyManager.copyDocument(source, dest);
                                        // The task for the last index sends what 0 only when it is
                                        // the one task not yet finished, meaning every other copy
                                        // is done; otherwise the completion check waits for later
                                        // messages.
                                        if (w == sourceFiles.size() - 1 && executor.getTaskCount() - 1 == executor.getCompletedTaskCount()) {
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Refreshes the summary with fileCount and the formatted totalSize on every
                    // what 2, whether or not tasks were queued.
                    progressViews.countView.setText(TextBuilder.of("总共 : ").append(fileCount).append("个文件 , 总大小 : ").append(FileUtils.formatFileSize(totalSize)).toString());
                }
            }
        };
        // Filters the current listing on every change, matching the typed text as a
        // case-insensitive substring of each name.
        this.searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // (i1 == 0) 代表插入文本 (i2 == 0) 代表删除文本
                searchPanel.setVisibility(View.VISIBLE);
                String input = searchInput.getText().toString();
                // filteredItems is one list reused on every keystroke and handed to the adapter,
                // so it is emptied before it is refilled.
                filteredItems.clear();
                int counts = 0;
                for (ScanItem info : fileItems) {
                    // An empty query matches every name, since indexOf of an empty string is 0.
                    if (info.getName().toLowerCase().indexOf(input.toLowerCase()) != -1) {
                        counts++;
                        filteredItems.add(info);
                    }
                }
                //根据查找的结果总数，将数据显示在手机屏幕上
                if (counts != 0) {
                    emptyView.setVisibility(View.GONE);
                    fileRecycler.setVisibility(View.VISIBLE);
                    //设置每个搜索结果的序号即count值
                    for (int j = 0; j < filteredItems.size(); j++) {
                        filteredItems.get(j).count = j;
                    }
                    fileAdapter.updateData(input, filteredItems);
                } else {
                    // With no match the list is hidden and the empty view is shown instead.
                    emptyView.setVisibility(View.VISIBLE);
                    fileRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The panel shown on every change is hidden again once the field is cleared.
                if (Objects.equals(searchInput.getText().toString(), "")) {
                    searchPanel.setVisibility(View.GONE);
                }
            }
        };
        this.context = context;
        this.sourcePath = sourcePath;
        this.sourceFiles = files;
        this.mode = mode;
        //注册EventBus
        EventBus.getDefault().register(this);
        // Core and maximum sizes are equal and the queue is unbounded, so extra copies wait in the
        // queue instead of spawning threads. The rejection policy only comes into play after
        // shutdown. Core threads are allowed to time out, so idle threads end after the keep-alive.
        executor = new ThreadPoolExecutor(ThreadPoolConfig.poolSize, ThreadPoolConfig.poolSize, 1000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
        executor.allowCoreThreadTimeOut(true);
        // The cast requires the context passed in to be an Activity.
        copyManager = new FileCopyManager((Activity) this.context);
        // copyManager shares this handler, so its messages reach the progress branch.
        copyManager.handler = handler;
        // Hidden entries stay out of listings unless this preference is on; it is read once per
        // dialog.
        showHidden = PrefsManager.getInstance(this.context).getBoolean("isShowHideFile", false);
        percentFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // onBind finds the views, builds the breadcrumb row, starts the first listing and wires
        // the click handlers; the title setup after show reads titleText and actionButton, which
        // only onBind assigns.
        bottomDialog = BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_path) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                layoutPathContainer = v.findViewById(R.id.pathContainer);
                titleText = v.findViewById(R.id.titleText);
                iconView = v.findViewById(R.id.iconView);//返回以及关闭图标
                backButton = v.findViewById(R.id.backButton);//返回以及关闭图标
                pathRecycler = v.findViewById(R.id.pathRecycler);
                fileRecycler = v.findViewById(R.id.fileRecycler);
                emptyView = v.findViewById(R.id.emptyView);
                confirmLayout = v.findViewById(R.id.confirmLayout);
                actionButton = v.findViewById(R.id.actionButton);
                bottomLayout = v.findViewById(R.id.bottomLayout);
                headerLayout = v.findViewById(R.id.headerLayout);
                toggleLayout = v.findViewById(R.id.toggleLayout);
                searchInput = v.findViewById(R.id.searchInput);
                searchPanel = v.findViewById(R.id.searchPanel);
                loadingBar = v.findViewById(R.id.loadingBar);
                loadingBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.upw_blue), PorterDuff.Mode.SRC_IN);
                pathRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                pathAdapter = new StringListAdapter(context, new ArrayList<AppRecord>());
                pathRecycler.setAdapter(pathAdapter);
                fileRecycler.setLayoutManager(new LinearLayoutManager(context));
                fileAdapter = new FileAdapter(context, fileItems);
                if(mode != 3){
                    fileAdapter.allSelected = true;
                }
                fileRecycler.setAdapter(fileAdapter);
                // FileItemListener compares tapped paths against this one to treat the
                // Android/data folder specially on Android 11 and later.
                androidDataPath = TextBuilder.concat(new StringBuilder(), sourcePath, "/Android/data");
                // One crumb per path segment: "/storage/emulated/0" splits into "", "storage",
                // "emulated" and "0", giving crumbs "/", "storage", "emulated" and "0" with paths
                // "/", "/storage/", "/storage/emulated/" and "/storage/emulated/0".
                String[] parts = sourcePath.split("/");
                String path = null;
                for (int i = 0; i < parts.length; i++) {
                    AppRecord pathItem = new AppRecord();
                    // An empty segment, from the leading slash or a doubled slash, resets the
                    // running path to the root.
                    if(TextUtils.equals(parts[i],"")){
                        pathItem.name = "/";
                        pathItem.info = new HybridFile("/");
                        path = "/";
                    } else {
                        int lastIndex = parts.length - 1;
                        StringBuilder builder = TextBuilder.of(path);
                        // Only the last segment gets no trailing slash, so the final crumb's path
                        // ends without one.
                        if(i == lastIndex){
                            builder.append(parts[i]);
                        } else {
                            builder.append(parts[i]).append("/");
                        }
                        path = builder.toString();
                        pathItem.name = parts[i];
                        pathItem.info = new HybridFile(path);
                    }
                    pathAdapter.addItem(pathItem);
                    pathRecycler.scrollToPosition(pathAdapter.getItemCount() - 1);
                }
                //填充当前路径的文件列表
                navigateTo(new HybridFile(sourcePath));
                fileAdapter.updateFileMatches(AppStartup.relatedApps,AppStartup.installedApps);
                pathAdapter.clickListener = new PathClickListener(CopyProgressDialog.this);
                fileAdapter.listener = new FileItemListener(CopyProgressDialog.this);
                backButton.setOnClickListener(new DismissClick(CopyProgressDialog.this));
                confirmLayout.setOnClickListener(new BackClick(CopyProgressDialog.this));
                actionButton.setOnClickListener(new ConfirmActionClick(CopyProgressDialog.this));
                iconView.setOnClickListener(new CloseSearchClick(CopyProgressDialog.this));
                toggleLayout.setOnClickListener(new ShowSearchClick(CopyProgressDialog.this));
                searchInput.addTextChangedListener(searchWatcher);
                bottomLayout.setOnClickListener(new ShowPathClick(CopyProgressDialog.this));
                searchPanel.setOnClickListener(new ClearSearchClick(CopyProgressDialog.this));

            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<BottomDialog>() {
            @Override
            public void onDismiss(BottomDialog dialog) {
                super.onDismiss(dialog);
                // Pairs with the register in the constructor, so a closed sheet stops receiving
                // NamedValue events.
                EventBus.getDefault().unregister(CopyProgressDialog.this);
            }
        });
        if (mode == 1) {
            titleText.setText(this.context.getString(R.string.copy_title));
            actionButton.setText(this.context.getString(R.string.copy));
        } else if (mode == 2) {
            titleText.setText(this.context.getString(R.string.move_title));
            actionButton.setText(this.context.getString(R.string.move));
        } else {
            titleText.setText(this.context.getString(R.string.forwrad));
            actionButton.setText(this.context.getString(R.string.forwrad_to));
        }
    }

    /**
     * Keeps the event's label as the name to scroll to and reloads the folder on screen; passing
     * currentPath itself lets the reload pass the reference check in onPostExecute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createFileStatus(NamedValue value) {
        pendingScrollName = value.label;
        navigateTo(currentPath);
    }
    /**
     * Lists one folder off the main thread and applies the result on it; path is fixed at
     * construction and compared with currentPath to drop stale results.
     */
    public class LoadFilesTask extends AsyncTask {
        public HybridFile path;

        public LoadFilesTask(HybridFile path) {
            this.path = path;
        }

        @Override
        public void onPostExecute(Object o) {
            // Reference comparison: any later navigateTo, even to an equal path through a new
            // HybridFile, makes this result stale, and the newer task then clears
            // loadingInProgress.
            if (path != currentPath) {
                return;
            }
            fileItems = (List<ScanItem>) o;
            loadingInProgress = false;
            if (loadingBar.getVisibility() == View.VISIBLE) {
                iconView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
            if (fileItems.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // -1 and 0 mean no saved row and no offset; they stay so when not going back or when
            // no history entry matches the loaded path.
            int scrollPosition = -1;
            int offset = 0;
            if (!historyStack.isEmpty()) {
                // A jump of more than one level unwinds several entries at once; a one-level jump
                // uses the single-entry branch further down.
                if (navigatingBack && backLevels > 1) {
                    int fromStart = historyStack.size();
                    // fromEnd is negative when more crumbs were removed than history holds, for
                    // example when jumping above the starting folder, which history never
                    // recorded; then only a matching entry is removed.
                    int fromEnd = fromStart - backLevels;
                    //防越界
                    if (fromEnd >= 0) {
                        for (CodeMessageBean vp : historyStack) {
                            if (TextUtils.equals(vp.message, path.getPath())) {
                                scrollPosition = vp.code;
                                offset = scrollPositions.get(vp.message);
                                // Removes entries from the top down. Example: entries for /s/0 and
                                // /s/0/Download with backLevels 2 give removeStartIndex -1, so
                                // indices 1 and 0 go and the stack empties.
                                int removeStartIndex = historyStack.size() - 1 - backLevels;
                                for (int i = historyStack.size() - 1; i > removeStartIndex; i--) {
                                    if (i >= 0) {
                                        scrollPositions.remove(historyStack.get(i).message);
                                        historyStack.remove(historyStack.get(i));
                                    }
                                }
                                // Breaking right after the removals stops the for-each from
                                // advancing over the changed list, which an ArrayList iterator
                                // would reject.
                                break;
                            }
                        }
                        backLevels = 0;
                    } else {
                        for (CodeMessageBean vp : historyStack) {
                            if (TextUtils.equals(vp.message, path.getPath())) {
                                scrollPosition = vp.code;
                                offset = scrollPositions.get(vp.message);
                                scrollPositions.remove(vp.message);
                                historyStack.remove(vp);
                                break;
                            }
                        }
                    }
                } else if (navigatingBack) {
                    // A single step back pops the entry whose parent path equals the folder just
                    // loaded, taking its row and pixel offset.
                    for (CodeMessageBean vp : historyStack) {
                        if (TextUtils.equals(vp.message, path.getPath())) {
                            scrollPosition = vp.code;
                            offset = scrollPositions.get(vp.message);
                            scrollPositions.remove(vp.message);
                            historyStack.remove(vp);
                            break;
                        }
                    }
                }
            }
            // The adapter gets the new list, no filter text and the saved row, -1 when there is
            // none.
            fileAdapter.updateItems(fileItems, "", scrollPosition);
            if (navigatingBack) {
                // Scrolls by the pixel offset saved when the user left this folder.
                fileRecycler.scrollBy(0, offset);
            }
            //跳至文件列表中的指定文件
            if (!TextUtils.equals(pendingScrollName, "")) {
                for(int i = 0 ; i < fileItems.size() ; i++){
                    if(fileItems.get(i).getName().indexOf(pendingScrollName) != -1){
                        fileRecycler.scrollToPosition(i);
                        pendingScrollName = "";
                        break;
                    }
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // A path that is not a directory, or that lists as null or empty, yields an empty
            // list, and onPostExecute then shows the empty view.
            final List<ScanItem> files = new ArrayList<>();
            if (path.isDirectory()) {
                List<HybridFile> temps = new ArrayList<>();
                HybridFile[] listed = path.listFilesFresh();
                if (listed != null && listed.length > 0) {
                    Collections.addAll(temps, listed);
                    // ScanItems are built on a cached pool, so the shared list is guarded by its
                    // own lock and entries arrive in no fixed order.
                    final ExecutorService executor = Executors.newCachedThreadPool();
                    for (final HybridFile file : temps) {
                        if (FileUtils.isHiddenFile(file) && !showHidden) {
                            continue;
                        }
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ScanItem createFile = new ScanItem();
                                createFile.info = file;
                                synchronized (files) {
                                    files.add(createFile);
                                }
                            }
                        });
                    }
                    //处理关闭线程池，确保文件列表加载完毕再执行下一步
                    executor.shutdown();
                    // Spins until every submitted task has run, so the list is complete before it
                    // is sorted and returned.
                    while (!executor.isTerminated()) {
                        //do nothing ,just wait thread finished
                    }
                    // Sorting after the pool ends gives a fixed order, whatever order the tasks
                    // added entries in.
                    Collections.sort(files, FileUtils.sortByNameFoldersFirst);
                }
            }
            // Returns a new list rather than filling the old one; onPostExecute stores it in the
            // field and hands it to the adapter.
            return files;
        }
    }
}
