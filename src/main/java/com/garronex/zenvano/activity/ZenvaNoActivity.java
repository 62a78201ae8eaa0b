/*
 * Shows a searchable, selectable list of scanned files and starts the scan that fills it, based on
 * the "type" extra in the launching intent. onCreate connects the shared file list, the adapter,
 * FileTopManager and FileListViewModel. It then picks the scan from the type. Types 1, 5 and 7
 * start a background thread, and 5 and 7 also get a fixed-size pool. Types 0 and 3 report the
 * already loaded list at once. Typing in the search box filters currentFiles, or allFiles when
 * currentFiles is empty, into filteredFiles, and that list goes to the adapter. The back key
 * unwinds selection mode, then search, then a narrowed list, and only then closes the activity.
 */
package com.garronex.zenvano.activity;

import android.view.View;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garronex.filemanager.R;
import com.garronex.filemanager.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.filemanager.ui.AppStartup;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import filemanager.model.StringValueBean;
import app.media.load.PrefsManager;
import app.media.load.FileUtils;
import app.media.load.ThreadPoolConfig;
import app.zenvano.ui.DialogHelper;
import app.filebrowser.listeners.FileListAdapter;
import app.filelist.binding.FragmentFileListBinding;
import app.zenvano.ui.callback.ActivityBooleanCallback;
import app.zenvano.ui.callback.ClearSearchClickListener;
import app.zenvano.ui.callback.SelectionAnimator;
import app.zenvano.ui.callback.BackPressedCallback;
import app.zenvano.ui.callback.FirstOpenRootRunnable;
import app.zenvano.ui.callback.FirstOpenSuspectRunnable;
import app.zenvano.ui.callback.RefreshEnabledCallback;
import app.zenvano.ui.callback.RefreshListener;
import app.zenvano.ui.callback.SearchFocusCallback;
import app.zenvano.ui.callback.SharedElementMapper;
import app.zenvano.ui.callback.UiMessageHandler;
import filemanager.pinned.daily.DayRefreshTask;
import filemanager.pinned.daily.FileTopManager;
import filemanager.pinned.daily.ItemBatchTask;
import filemanager.pinned.daily.ScanDispatchTask;
import app.files.viewmodel.FileListViewModel;
import app.files.viewmodel.SelectionChangedListener;

public class ZenvaNoActivity extends BaseActivity {
    public FileListAdapter adapter;
    public FragmentFileListBinding binding;
    public Animation currentAnimation;
    public Animation hideAnimation;
    /**
     * After onCreate this refers to DialogHelper.fileItems, the list shared with fileScanner and
     * the view model, not the empty list created here.
     */
    public List<ScanItem> allFiles = new ArrayList();
    /**
     * Reused buffer for search results; it is cleared on every text change and, after a match, is
     * the very list object the adapter shows.
     */
    public List<ScanItem> filteredFiles = new ArrayList();
    /**
     * A narrowed subset of files; while non-empty, search filters it instead of allFiles, and the
     * back key returns from it to the full list.
     */
    public List<ScanItem> currentFiles = new ArrayList();
    public Handler handler;
    public LinearLayoutManager layoutManager;
    public FileTopManager fileScanner;
    public FileListViewModel viewModel;
    public static final int MODE_NONE = 0;
    public Bundle reenterExtras;
    public String title;
    /**
     * Scan type read from the "type" intent extra, default 0; it also becomes viewModel.sortMode.
     */
    public int type;
    public String showType;
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            boolean z;
            // Set on every change; afterTextChanged sets it back to false once the box is empty.
            ZenvaNoActivity.this.viewModel.groupState.set(true);
            String obj = ZenvaNoActivity.this.binding.editSearch.getText().toString();
            ZenvaNoActivity.this.filteredFiles.clear();
            // Matching is a substring test: the query is lowercased and looked up in
            // getLowerName(), so "TXT" is searched as "txt". An empty query gives indexOf 0 for
            // every item, so every item passes.
            if (!ZenvaNoActivity.this.currentFiles.isEmpty()) {
                z = false;
                for (ScanItem scanItem : ZenvaNoActivity.this.currentFiles) {
                    if (scanItem.info.getLowerName().indexOf(obj.toLowerCase()) != -1) {
                        z = true;
                        ZenvaNoActivity.this.filteredFiles.add(scanItem);
                    }
                }
            } else {
                z = false;
                for (ScanItem scanItem2 : ZenvaNoActivity.this.allFiles) {
                    if (scanItem2.info.getLowerName().indexOf(obj.toLowerCase()) != -1) {
                        z = true;
                        ZenvaNoActivity.this.filteredFiles.add(scanItem2);
                    }
                }
            }
            // z is true when at least one item matched; with no match the adapter keeps its old
            // items and only the empty text is shown.
            if (z) {
                ZenvaNoActivity.this.binding.textEmpty.setVisibility(View.GONE);
                ZenvaNoActivity.this.binding.recyclerFiles.setVisibility(View.VISIBLE);
                // Renumbers count to each item's position in the filtered list, so three matches
                // get 0, 1 and 2. The items are the same objects held in allFiles or currentFiles,
                // so their count there changes too, and onBackEvent reads it as a scroll position.
                for (int i4 = 0; i4 < ZenvaNoActivity.this.filteredFiles.size(); i4++) {
                    ZenvaNoActivity.this.filteredFiles.get(i4).count = i4;
                }
                ZenvaNoActivity.this.adapter.keyword = obj;
                // The adapter gets a reference to filteredFiles, not a copy, so the next change's
                // clear() also empties the list the adapter holds until new matches are added.
                ZenvaNoActivity.this.adapter.items = ZenvaNoActivity.this.filteredFiles;
                ZenvaNoActivity.this.adapter.notifyDataSetChanged();
                return;
            }
            ZenvaNoActivity.this.binding.textEmpty.setVisibility(View.VISIBLE);
            ZenvaNoActivity.this.binding.recyclerFiles.setVisibility(View.GONE);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only an empty box turns groupState off; any other text leaves it true from
            // onTextChanged.
            if (ZenvaNoActivity.this.binding.editSearch.getText().toString().equals("")) {
                ZenvaNoActivity.this.viewModel.groupState.set(false);
            }
        }
    };

    /**
     * Scrolls to an item whose path contains the event's value. When several match, the last one
     * in allFiles wins; with no match it scrolls to position 0. The position is the item's count
     * field, which the search watcher renumbers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(StringValueBean stringValueBean) {
        int i = 0;
        for (ScanItem scanItem : this.allFiles) {
            if (scanItem.getPath().indexOf(stringValueBean.value) != -1) {
                i = scanItem.count;
            }
        }
        this.binding.recyclerFiles.scrollToPosition(i);
    }

    /**
     * Each press undoes one layer, checked in this order: selection mode, search, narrowed list;
     * only when none applies does the activity close.
     */
    @Override
    public void onBackPressed() {
        // While sortAscendingState is true, the press only leaves that mode through
        // exitSelectionMode with the hide animation.
        if (this.viewModel.sortAscendingState.get()) {
            exitSelectionMode(true);
            return;
        }
        if (this.viewModel.filterState.get()) {
            hideSoftInput();
            // Clearing the text fires the search watcher. onTextChanged sets groupState true, then
            // afterTextChanged sets it back to false. The empty query also matches every item, so
            // the adapter receives the whole source list again.
            this.binding.editSearch.setText("");
            this.viewModel.filterState.set(false);
            this.viewModel.visibleState.set(true);
            // Same steps as exitSelectionMode(false), done inline after clearing groupedState.
            if (this.viewModel.groupedState.get()) {
                this.viewModel.groupedState.set(false);
                this.viewModel.pathLiveData.set(this.title);
                this.viewModel.enabledState.set(true);
                this.viewModel.sortAscendingState.set(false);
                this.viewModel.rangeStart = -1;
                this.viewModel.rangeEnd = -1;
                this.currentAnimation = null;
                this.binding.includeMenu.getRoot().setVisibility(View.GONE);
                this.adapter.setLoading(false);
                this.viewModel.scanFinishedLiveData.setValue(true);
                return;
            }
            // 0 is View.VISIBLE: while the menu is still showing, the selection listener gets the
            // current items instead of enabledState being set.
            if (this.binding.includeMenu.getRoot().getVisibility() == 0) {
                ((SelectionChangedListener) this.adapter.callback).onSelectionChanged(this.adapter.items);
            } else {
                this.viewModel.enabledState.set(true);
            }
        } else if (!this.currentFiles.isEmpty()) {
            this.viewModel.selectionLiveData.set("文件总数：" + this.allFiles.size());
            this.adapter.setItemsWithKeyword(this.allFiles, "");
            this.currentFiles.clear();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The adapter and fileScanner are created before the view model fields that point at them are
     * set. The scan starts before the observers and the text watcher are attached.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed for the two @Subscribe methods, onBackEvent and updateImageList; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        this.binding = (FragmentFileListBinding) DataBindingUtil.setContentView(this, R.layout.activity_file_currency);
        this.viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(FileListViewModel.class);
        this.binding.setViewModel(this.viewModel);
        setStatusViewHeight(this.binding.viewOverlay);
        this.handler = new Handler();
        this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.toolbar_scale_down);
        // The progress spinner is tinted with the accent colour when this flag is set, otherwise
        // with the salvage colour.
        if (app.filemanager.ui.FileUtils.initialized) {
            this.binding.progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        } else {
            this.binding.progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.salvage_color), PorterDuff.Mode.SRC_IN);
        }
        this.layoutManager = new LinearLayoutManager(this, 1, false);
        this.binding.recyclerFiles.setLayoutManager(this.layoutManager);
        this.adapter = new FileListAdapter(this, this.allFiles);
        this.binding.recyclerFiles.setAdapter(this.adapter);
        // From here on allFiles is the shared DialogHelper.fileItems, which fileScanner and the
        // view model below receive.
        this.allFiles = DialogHelper.fileItems;
        this.fileScanner = new FileTopManager(getApplicationContext(), this.allFiles, new UiMessageHandler(this));
        FileListViewModel fileListViewModel = this.viewModel;
        FragmentFileListBinding fragmentFileListBinding = this.binding;
        fileListViewModel.context = this;
        fileListViewModel.topManager = this.fileScanner;
        fileListViewModel.activity = this;
        fileListViewModel.fileListView = this.adapter;
        fileListViewModel.files = this.allFiles;
        fileListViewModel.fileTypes = AppStartup.relatedApps;
        fileListViewModel.typeGroups = AppStartup.installedApps;
        fileListViewModel.loadingView = fragmentFileListBinding.viewOverlay;
        fileListViewModel.headerView = fragmentFileListBinding.layoutRoot;
        fileListViewModel.footerView = fragmentFileListBinding.includeMenu.getRoot();
        fileListViewModel.popupWindow = new PopupWindow(fileListViewModel.context);
        fileListViewModel.rootPath = FileUtils.getExternalStorageDir().getAbsolutePath();
        fileListViewModel.fileListView.callback = new SelectionChangedListener(fileListViewModel);
        FileListAdapter itemAdapter2 = this.adapter;
        List<FileMatchBean> list3 = AppStartup.relatedApps;
        itemAdapter2.infoMap = AppStartup.installedApps;
        itemAdapter2.tags = list3;
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.viewModel.pathLiveData.set(this.title);
        this.type = intent.getIntExtra("type", 0);
        // Type 1 gets no count label at this point.
        if (this.type != 1) {
            this.viewModel.selectionLiveData.set("文件总数：" + this.allFiles.size());
        }
        // Each hint runnable runs one second later, and only when its stored preference value is
        // exactly 1; other types post nothing.
        if (this.type == 5 && PrefsManager.getInstance(this).getInt("first_open_root_manager", 0) == 1) {
            this.handler.postDelayed(new FirstOpenRootRunnable(this), 1000L);
        } else if (this.type == 7 && PrefsManager.getInstance(this).getInt("first_open_suspect", 0) == 1) {
            this.handler.postDelayed(new FirstOpenSuspectRunnable(this), 1000L);
        }
        this.showType = intent.getStringExtra("showType");
        // Start loading the files for the requested type
        FileTopManager fileTopManager = this.fileScanner;
        int scanType = this.type;
        // Types 1, 5 and 7 scan on a new thread so onCreate returns at once. Types 0 and 3 call
        // the listener directly on the main thread with message 3 and the already loaded list. Any
        // other type starts no scan.
        if (scanType == 1) {
            new Thread(new DayRefreshTask(fileTopManager, false, this.showType, scanType)).start();
        } else if (scanType == 3 || scanType == 0) {
            fileTopManager.listener.handleMessage(3, fileTopManager.allFiles);
        } else if (scanType == 5) {
            int poolSize = ThreadPoolConfig.poolSize;
            // Core and maximum sizes are equal, so the pool stays at poolSize threads. The 1000 ms
            // keep-alive retires idle core threads. The queue is unbounded, so tasks are never
            // rejected for capacity; DiscardOldestPolicy only sees tasks submitted after shutdown.
            fileTopManager.executor = new ThreadPoolExecutor(poolSize, poolSize, 1000L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardOldestPolicy());
            fileTopManager.executor.allowCoreThreadTimeOut(true);
            fileTopManager.rootPath = FileUtils.getExternalStorageDir().getAbsolutePath();
            // Both counters go back to zero before the dispatch thread starts, so each scan counts
            // its tasks afresh.
            fileTopManager.submittedTasks = 0;
            fileTopManager.completedTasks = 0;
            new Thread(new ScanDispatchTask(fileTopManager)).start();
        } else if (scanType == 7) {
            // Same pool setup as type 5 but without setting rootPath; backupFiles is emptied
            // before ItemBatchTask starts.
            int poolSize = ThreadPoolConfig.poolSize;
            fileTopManager.executor = new ThreadPoolExecutor(poolSize, poolSize, 1000L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardOldestPolicy());
            fileTopManager.executor.allowCoreThreadTimeOut(true);
            fileTopManager.submittedTasks = 0;
            fileTopManager.completedTasks = 0;
            fileTopManager.backupFiles.clear();
            new Thread(new ItemBatchTask(fileTopManager, null)).start();
        }
        FileListViewModel fileListViewModel2 = this.viewModel;
        int i = this.type;
        // The scan type doubles as the view model's sortMode.
        fileListViewModel2.sortMode = i;
        setExitSharedElementCallback(new SharedElementMapper(this));
        this.binding.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.btnblue));
        this.binding.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // These observers are bound to this activity's lifecycle, so they only get values while it
        // is active and are removed when it is destroyed.
        this.viewModel.selectedCountLiveData.observe(this, new SelectionAnimator(this));
        this.viewModel.scanFinishedLiveData.observe(this, new RefreshEnabledCallback(this));
        this.viewModel.refreshLiveData.observe(this, new ActivityBooleanCallback(this));
        // TRUE comes as the search icon opens the search bar, which stays open; FALSE, from the
        // bar's cancel icon, closes it as the back key does.
        this.viewModel.emptyLiveData.observe(this, open -> {
            if (!open) new BackPressedCallback(this).onChanged(open);
        });
        this.viewModel.filterLiveData.observe(this, new SearchFocusCallback(this));
        this.binding.editSearch.addTextChangedListener(this.searchWatcher);
        this.binding.imageIcon.setOnClickListener(new ClearSearchClickListener(this));
    }

    /**
     * Leaves selection mode: restores the title, resets rangeStart and rangeEnd to -1 and hides
     * the bottom menu, and z chooses whether the hide animation plays. Setting
     * scanFinishedLiveData to true notifies the RefreshEnabledCallback observer registered in
     * onCreate.
     */
    public final void exitSelectionMode(boolean z) {
        this.viewModel.pathLiveData.set(this.title);
        this.viewModel.enabledState.set(true);
        this.viewModel.sortAscendingState.set(false);
        this.viewModel.rangeStart = -1;
        this.viewModel.rangeEnd = -1;
        if (z) {
            this.currentAnimation = null;
            this.binding.includeMenu.getRoot().startAnimation(this.hideAnimation);
            this.binding.includeMenu.getRoot().setVisibility(View.GONE);
        } else {
            this.currentAnimation = null;
            this.binding.includeMenu.getRoot().setVisibility(View.GONE);
        }
        this.adapter.setLoading(false);
        this.viewModel.scanFinishedLiveData.setValue(true);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The Bundle copy constructor copies the mapping, so later changes to the returned
        // intent's extras do not alter reenterExtras.
        this.reenterExtras = new Bundle(data.getExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // this destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view model can update views while handling the removed
     * files.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImageList(ScanConfig scanConfig) {
        this.viewModel.onFilesRemoved(scanConfig);
    }

    /**
     * Hides the keyboard using the decor view's window token, so it works whichever view has
     * focus; flag 0 adds no conditions. The null check skips this when the service is not
     * returned.
     */
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


}
