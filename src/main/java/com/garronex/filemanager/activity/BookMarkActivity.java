/*
 * Shows the bookmarked files stored in a LitePal table and keeps the list in step with events
 * posted on the EventBus. loadBookMarks reads bookmarks, pinned entries and descriptions on a
 * plain thread. It then hands each bookmark to a pool task that checks the file still exists and
 * files it as pinned or ordinary. The task that completes the count merges both lists, pinned
 * first, and posts to the handler, which sets view-model flags and may build the RecyclerView
 * through setupRecyclerView. After that, main-thread subscribers edit bookMarks in place, reaching
 * hidePanel and resetSelection through the SelectionManager's TopActionCallback, and then notify
 * the adapter.
 */
package com.garronex.filemanager.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.R;
import com.garronex.filemanager.base.BaseActivity;
import com.garronex.filemanager.bean.FileBookMarkBean;
import com.garronex.filemanager.bean.FileDescribeBean;
import com.garronex.filemanager.bean.FileTopBean;
import com.garronex.filemanager.bean.RelatedAppBean;
import com.kongzue.dialogx.dialogs.PopTip;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import app.filemanager.ui.AppStartup;
import app.bookmark.clicks.FileAdapter;
import filemanager.model.EmptyBean;
import filemanager.model.FileInfo;
import filemanager.model.FileNode;
import filemanager.model.MatchedFile;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import filemanager.model.ScanResultBean;
import filemanager.model.StringValueBean;
import app.bookmark.listeners.ActivityFinisher;
import app.bookmark.listeners.EmptyListHandler;
import app.bookmark.listeners.ModeExitHandler;
import app.bookmark.listeners.SelectionViewUpdater;
import app.bookmark.listeners.SharedElementMapper;
import app.bookmark.listeners.TopActionCallback;
import app.ui.databinding.FileListBinding;
import app.ui.select.SelectionManager;
import app.media.load.FileUtils;
import app.media.load.ThreadPoolConfig;
import app.filemanager.ui2.FileManagerViewModel;
import app.storage.file.HybridFile;

//书签列表
public class BookMarkActivity extends BaseActivity {
    public FileListBinding binding;
    public FileAdapter adapter;
    public FileManagerViewModel viewModel;
    public LinearLayoutManager layoutManager;
    /**
     * The same list object is handed to the adapter and the view model in setupRecyclerView.
     * Loader tasks and event handlers change it in place and then notify the adapter.
     */
    public List<ScanItem> bookMarks = new ArrayList<>();
    /**
     * Both counters are read and written under the executor's monitor by the loader tasks. Loading
     * is finished when completedTasks reaches pendingTasks.
     */
    public int pendingTasks, completedTasks;
    public ThreadPoolExecutor executor;
    /**
     * Picks the handler message the loader sends at the end: 1 while true, 2 otherwise.
     */
    public boolean firstLoad = true;
    /**
     * hideAnimation is loaded once in onCreate and played by hidePanel, which also clears
     * currentAnimation.
     */
    public Animation hideAnimation, currentAnimation;
    /**
     * Holds a copy of the extras returned to onActivityReenter.
     */
    public Bundle reenterExtras;
    public SelectionManager presenter;

    /**
     * The handler is created with the activity, so its looper is that thread's. handleMessage
     * therefore runs there and not on the loader threads. Message 0 comes from a load with nothing
     * to show, 1 from a load while firstLoad is true, and 2 from any later load.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    viewModel.selectAllVisible.set(false);
                    viewModel.emptyVisible.set(false);
                    break;
                case 1:
                    viewModel.selectAllVisible.set(false);
                    viewModel.emptyVisible.set(true);
                    break;
                case 2:
                    viewModel.selectAllVisible.set(false);
                    viewModel.emptyVisible.set(true);
                    // Case 2 keeps the current adapter and only re-binds the view model to it and
                    // to the refilled list before the full refresh.
                    viewModel.init(BookMarkActivity.this, adapter, bookMarks);
                    //刷新列表
                    adapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
            // Only cases 0 and 1 reach this line through break, so each of them builds a fresh
            // layout manager and adapter.
            setupRecyclerView(BookMarkActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes every @Subscribe method below live until onDestroy unregisters
        // the activity.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_mark);
        //按默认key从ViewModelStore取出或创建ViewModel
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(FileManagerViewModel.class);
        binding.setModel(viewModel);
        //动态设置占位View高度
        setStatusViewHeight(binding.emptyView);
        //禁用item变化动画
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置进度条颜色
        if (app.filemanager.ui.FileUtils.initialized)
            binding.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.loading_main_text), PorterDuff.Mode.SRC_IN);
        else
            binding.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.hint), PorterDuff.Mode.SRC_IN);
        //加载动画
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_toolbar_hide);
        //多线程
        executor = new ThreadPoolExecutor(ThreadPoolConfig.poolSize, ThreadPoolConfig.poolSize, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardOldestPolicy());
        // With core size equal to max size, this lets idle threads end after the one-second
        // keep-alive instead of staying alive.
        executor.allowCoreThreadTimeOut(true);
        //加载数据
        loadBookMarks();
        // Each observer is given the activity, so it can act on its views and fields when the
        // LiveData changes.
        viewModel.loadingState.observe(this, new ActivityFinisher(this));
        viewModel.selectedFilesLive.observe(this, new SelectionViewUpdater(this));
        viewModel.refreshEvent.observe(this, new EmptyListHandler(this));
        viewModel.dialogEvent.observe(this, new ModeExitHandler(this));
        //TopActionCallback Presenter层
        presenter = new SelectionManager(this, new TopActionCallback(this));
    }

    /**
     * Rebuilds the list UI from scratch. It sets a vertical layout manager and creates a new
     * FileAdapter over bookMarks, loaded with the app matches kept in AppStartup. It then points
     * the view model at the adapter, the list, the activity, the anchor view (as emptyView) and
     * the header layout (as loadingView).
     */
    public static void setupRecyclerView(BookMarkActivity activity) {
        activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity.binding.recyclerView.setLayoutManager(activity.layoutManager);
        activity.adapter = new FileAdapter(activity, activity.bookMarks);
        activity.adapter.updateFileMatches(AppStartup.relatedApps, AppStartup.installedApps);
        activity.binding.recyclerView.setAdapter(activity.adapter);
        activity.viewModel.init(activity, activity.adapter, activity.bookMarks);
        activity.viewModel.activity = activity;
        View anchorView = activity.binding.anchorView;
        LinearLayout panel = activity.binding.viewModel.headerLayout;
        activity.viewModel.emptyView = anchorView;
        activity.viewModel.loadingView = panel;
        //设置页面共享元素
        activity.setExitSharedElementCallback(new SharedElementMapper(activity));
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras are copied into a new Bundle, so they stay available after the returned
        // intent is gone.
        reenterExtras = new Bundle(data.getExtras());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImageList(ScanConfig message) {
        // Every bookmark whose path equals the event title is deleted from storage and from the
        // list. After a removal, i-- re-checks the slot the next item shifted into. For example,
        // with titles [A, B, A] and title A, both A entries go, leaving [B].
        for (int i = 0; i < bookMarks.size(); i++) {
            if (TextUtils.equals(message.title, bookMarks.get(i).getPath())) {
                app.filemanager.ui.FileUtils.deleteBookmarkByPath(bookMarks.get(i).getPath());
                //刷新列表
                bookMarks.remove(i);
                adapter.notifyItemRemoved(i);
                i--;
            }
        }
        // This keeps count equal to each item's position, which onBackEvent uses as the scroll
        // target.
        for (int i = 0; i < bookMarks.size(); i++)
            //重新编号
            bookMarks.get(i).count = i;
    }

    //item置顶
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemTop(FileNode fileNode) {
        // The panel is hidden and the selection cleared before any pin state changes.
        hidePanel();
        viewModel.resetSelection();
        if (fileNode.isDirectory) {
            boolean exist = false;
            //以最后一个子项的置顶状态为准
            for (FileNode bean : fileNode.children) {
                if (!bean.expanded) {
                    app.filemanager.ui.FileUtils.deleteTopFileByPath(bean.info.getPath());
                    exist = false;
                } else {
                    exist = true;
                    app.filemanager.ui.FileUtils.saveTopFile(bean.name, bean.info.getParentFile().getPath(), bean.info.getPath());
                }
            }
            if (exist)
                presenter.markTopFiles(bookMarks);
            else
                presenter.updateGroupSelection(fileNode, bookMarks);
        } else if (fileNode.expanded) {
            // For a single file, expanded is read as the pin flag: true saves it under its parent
            // folder, false deletes the pin.
            app.filemanager.ui.FileUtils.saveTopFile(fileNode.name, fileNode.info.getParentFile().getPath(), fileNode.info.getPath());
            presenter.markTopFiles(bookMarks);
        } else {
            app.filemanager.ui.FileUtils.deleteTopFileByPath(fileNode.info.getPath());
            presenter.updateGroupSelection(fileNode, bookMarks);
        }
    }

    //后退
    @Override
    public void onBackPressed() {
        // In selection mode, Back only leaves that mode; the activity closes only when no
        // selection is active.
        if (viewModel.selectionMode.get()) {
            hidePanel();
            viewModel.resetSelection();
        } else
            super.onBackPressed();
    }

    //重载文件收藏夹
    public final void loadBookMarks() {
        // Counters are reset before the loader thread starts. pendingTasks is then set on that
        // thread to the bookmark count while pool threads raise completedTasks.
        bookMarks.clear();
        pendingTasks = 0;
        completedTasks = 0;
        //在子线程读取收藏夹
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bookmarks come newest first by id. The pin and description lists are read once
                // here and then only read by the pool tasks.
                List<FileBookMarkBean> list = LitePal.select().order("id desc").find(FileBookMarkBean.class);
                List<FileTopBean> topList = app.filemanager.ui.FileUtils.loadTopFiles();
                List<ScanItem> topItems = new ArrayList<>();
                List<FileDescribeBean> fileDescribes = app.filemanager.ui.FileUtils.loadFileDescribes();
                // An empty table sends message 0 at once and never submits pool tasks.
                if (list.size() == 0) {
                    //收藏夹为空
                    handler.sendEmptyMessage(0);
                    return;
                }
                synchronized (executor) {
                    pendingTasks = list.size();
                }
                for (int i = 0; i < list.size(); i++) {
                    // The index is copied into a local, so each anonymous task captures its own
                    // position.
                    int position = i;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            HybridFile f = new HybridFile(list.get(position).getPath());
                            //只保留仍存在的文件
                            if (f.existsCached()) {
                                ScanItem topBean = new ScanItem();
                                topBean.info = f;
                                //文件描述
                                for (int j = 0; j < fileDescribes.size(); j++) {
                                    // Only the first description with a matching path is used.
                                    if (TextUtils.equals(fileDescribes.get(j).getPath(), f.getPath())) {
                                        topBean.label = fileDescribes.get(j).getDescribe();
                                        break;
                                    }
                                }
                                //置顶标识
                                for (int j = 0; j < topList.size(); j++) {
                                    if (TextUtils.equals(topList.get(j).getFilePath(), f.getPath())) {
                                        topBean.selected = true;
                                        break;
                                    }
                                }
                                // Pinned and ordinary items go to separate lists, each with its
                                // own lock, so tasks only contend on the list they add to.
                                if (topBean.selected)
                                    synchronized (topItems) {
                                        topItems.add(topBean);
                                    }
                                else
                                    synchronized (bookMarks) {
                                        bookMarks.add(topBean);
                                    }
                            }
                            boolean isFinish;
                            // Finishing requires that every bookmark is counted.
                            // Example with 3 bookmarks: the last task sees completedTasks 3 =
                            // pendingTasks 3.
                            synchronized (executor) {
                                completedTasks++;
                                isFinish = completedTasks == pendingTasks;
                            }
                            if (isFinish) {
                                // Both lists are checked, so only a load where no bookmarked
                                // file exists takes this branch.
                                if (bookMarks.isEmpty() && topItems.isEmpty()) {
                                    //没有存在的文件
                                    handler.sendEmptyMessage(0);
                                    return;
                                }
                                // Only ordinary items are sorted. The pinned items are then put in
                                // front in the order their tasks added them. For example, 2 pinned
                                // and 3 ordinary give positions 0–1 pinned and 2–4 sorted.
                                Collections.sort(bookMarks, FileUtils.sortByNameFoldersFirst);
                                //置顶项放在最前
                                bookMarks.addAll(0, topItems);
                                if (firstLoad)
                                    handler.sendEmptyMessage(1);
                                else {
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    //按条件标记相同文件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckEqualFile(FileInfo fileInfo) {
        // Marks items by setting hidden, after first clearing it on every item. Modes 5 to 8 are
        // passed to SelectionManager.markFilesInRange and return early. Any mode outside 1 to 10
        // returns with all flags cleared and no selection started.
        SelectionManager manager = presenter;
        List<ScanItem> list = bookMarks;
        for (ScanItem item : list)
            item.hidden = false;
        int mode = fileInfo.kind;
        if (mode == 1) {
            //同一文件夹
            String folder = fileInfo.name + File.separator;
            for (ScanItem item : list) {
                if (item.getPath().contains(folder))
                    item.hidden = true;
            }
        } else if (mode == 2) {
            for (ScanItem item : list) {
                // Mode 2 compares each item's fileName with the event's filePath field.
                if (TextUtils.equals(item.fileName, fileInfo.filePath))
                    item.hidden = true;
            }
        } else if (mode == 3) {
            //同一小时修改
            for (ScanItem item : list) {
                // The "HH" formatted last-modified value is parsed to an int and compared with
                // fileInfo.type.
                if (Integer.parseInt(FileUtils.formatDate(new File(item.getPath()).lastModified(), "HH")) == fileInfo.type)
                    item.hidden = true;
            }
        } else if (mode == 4) {
            //前后5分钟内修改
            long time = fileInfo.sizeBytes;
            // The window is 300000 ms each way and includes both ends. For example, a time of
            // 1,000,000 marks files modified from 700,000 to 1,300,000.
            long end = time + 300000L;
            long start = time - 300000L;
            for (ScanItem item : list) {
                File file = new File(item.getPath());
                if (file.lastModified() <= end && file.lastModified() >= start)
                    item.hidden = true;
            }
        } else {
            if (mode == 5 || mode == 6 || mode == 7 || mode == 8) {
                manager.markFilesInRange(fileInfo, list);
                return;
            }
            if (mode == 9) {
                //相同后缀
                String extension = fileInfo.md5;
                for (ScanItem item : list) {
                    // The extension keeps its dot and is lowercased, so "Photo.JPG" gives ".jpg".
                    // Names without a dot are skipped.
                    int lastIndexOf = item.getName().toLowerCase().lastIndexOf(".");
                    if (lastIndexOf == -1 || !TextUtils.equals(extension, item.getName().toLowerCase().substring(lastIndexOf)))
                        continue;
                    item.hidden = true;
                }
            } else {
                if (mode != 10)
                    return;
                //相同类型
                int type = fileInfo.level;
                for (ScanItem item : list) {
                    // Mode 10 marks items whose index equals fileInfo.level.
                    if (item.index == type)
                        item.hidden = true;
                }
            }
        }
        ((TopActionCallback) manager.callback).activity.adapter.startSelection();
    }

    //替换完成后刷新文件信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockFile(ScanResultBean equalFiles) {
        // Each result refreshes the first bookmark with the same path: its info, type code, size
        // and date group. Whether or not any result matched, the panel is hidden, the selection
        // reset, a fixed tip shown and the whole list refreshed.
        SelectionManager manager = presenter;
        List<ScanItem> list = bookMarks;
        List<HybridFile> files = equalFiles.results;
        if (!files.isEmpty()) {
            for (int i = 0; i < files.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (TextUtils.equals(list.get(j).getPath(), files.get(i).getPath())) {
                        ScanItem item = list.get(j);
                        HybridFile file = files.get(i);
                        item.info.copyFrom(file);
                        item.index = FileUtils.getFileTypeCode(file);
                        item.size = file.length();
                        item.group = FileUtils.formatDate(file.lastModified(), null);
                        break;
                    }
                }
            }
        }
        TopActionCallback callback = (TopActionCallback) manager.callback;
        callback.activity.hidePanel();
        callback.activity.viewModel.resetSelection();
        PopTip.show("\u6587\u4ef6\u66ff\u6362\u6210\u529f");
        callback.activity.adapter.notifyDataSetChanged();
    }

    //滚动到对应文件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(StringValueBean backEvent) {
        // Without a break, the last item whose path contains the value wins. If none matches, the
        // list scrolls to position 0.
        int position = 0;
        for (ScanItem item : bookMarks) {
            if (item.getPath().indexOf(backEvent.value) != -1)
                position = item.count;
        }
        binding.recyclerView.scrollToPosition(position);
    }

    //文件夹关联应用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelatedApp(RelatedAppBean appBean) {
        // Edits the shared AppStartup.relatedApps list. A new link replaces the entry with the
        // same path, searched from the end, or is appended. A restore leaves the list as it is and
        // passes the item's path to updateMatchItem instead of an empty string. Both branches hide
        // the panel and reset the selection first.
        SelectionManager manager = presenter;
        List<FileMatchBean> list = AppStartup.relatedApps;
        String message;
        if (!appBean.isRestore()) {
            FileMatchBean app = new FileMatchBean();
            app.path = appBean.getPath();
            app.pkgName = appBean.getPkgName();
            app.appName = appBean.getAppName();
            boolean replaced = false;
            app.selected = false;
            //已有同路径的关联则替换
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(list.get(i).path, appBean.getPath())) {
                    list.set(i, app);
                    replaced = true;
                    break;
                }
            }
            if (!replaced)
                list.add(app);
            int position = appBean.getPosition();
            TopActionCallback callback = (TopActionCallback) manager.callback;
            callback.activity.hidePanel();
            callback.activity.viewModel.resetSelection();
            callback.activity.adapter.updateMatchItem(list, position, "");
            message = "\u8be5\u6587\u4ef6\u5939\u5df2\u5173\u8054\u5230\u6307\u5b9a\u5e94\u7528";
        } else {
            int position = appBean.getPosition();
            String path = appBean.getPath();
            TopActionCallback callback = (TopActionCallback) manager.callback;
            callback.activity.hidePanel();
            callback.activity.viewModel.resetSelection();
            callback.activity.adapter.updateMatchItem(list, position, path);
            message = "\u8be5\u6587\u4ef6\u5939\u5df2\u6062\u590d\u5230\u9ed8\u8ba4\u72b6\u6001";
        }
        PopTip.show(message);
    }

    //打开文件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFileDirectory(MatchedFile fileBean) {
        // start 1 opens FileManagerActivity on the summary path with init_tab 1. Codes 7, 6, 2, 5
        // and 4 go to the matching FileUtils opener, and any other value uses openAnyFile.
        if (fileBean.start == 1) {
            Intent intent = new Intent(this, FileManagerActivity.class);
            intent.putExtra("file_path", fileBean.summary);
            intent.putExtra("init_tab", 1);
            startActivity(intent);
        } else if (fileBean.start == 7)
            FileUtils.installApk(this, fileBean.info);
        else if (fileBean.start == 6)
            FileUtils.openImage(this, fileBean.info);
        else if (fileBean.start == 2)
            FileUtils.openText(this, fileBean.info);
        else if (fileBean.start == 5)
            FileUtils.openAudio(this, fileBean.info);
        else if (fileBean.start == 4)
            FileUtils.openVideo(this, fileBean.info);
        else
            //其他类型
            FileUtils.openAnyFile(this, fileBean.info);
    }

    //文件描述
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFileDescribe(EmptyBean emptyBean) {
        // Descriptions are reloaded from storage. Each one sets the label of the first item with
        // the same path, and items with no description keep their current label.
        SelectionManager manager = presenter;
        List<ScanItem> list = bookMarks;
        for (FileDescribeBean bean : app.filemanager.ui.FileUtils.loadFileDescribes()) {
            for (ScanItem item : list) {
                if (TextUtils.equals(item.getPath(), bean.getPath())) {
                    item.label = bean.getDescribe();
                    break;
                }
            }
        }
        TopActionCallback callback = (TopActionCallback) manager.callback;
        callback.activity.hidePanel();
        callback.activity.viewModel.resetSelection();
        callback.activity.adapter.notifyDataSetChanged();
    }

    //回收资源
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The view is set GONE in the same call that starts the hide animation.
     */
    public void hidePanel() {
        currentAnimation = null;
        binding.viewModel.headerLayout.startAnimation(hideAnimation);
        binding.viewModel.headerLayout.setVisibility(View.GONE);
    }
}
