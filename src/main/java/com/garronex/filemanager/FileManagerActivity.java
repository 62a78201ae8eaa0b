/*
 * Hosts a file browser over external storage: it obtains storage access, then lists one directory
 * at a time with a breadcrumb row of path tabs, a text filter, a multi-select action panel and an
 * optional storage-analysis mode. Every directory load goes through loadDirectory, which starts a
 * LoadFilesTask; the task builds pinned entries first, scans and filters the remaining files in
 * parallel, sorts them, and its onPostExecute replaces allItems and restores scroll, history and
 * highlight state. EventBus handlers run on the main thread and change shared fields such as
 * sortMode, keepScroll, pendingName or replaceNames, and several then reload currentDir, so those
 * fields must be set before loadDirectory is called. Back navigation pops a path tab and uses
 * pathHistory and scrollPositions to return to the saved scroll offset.
 */
package com.garronex.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garronex.filemanager.base.BaseActivity;
import com.garronex.filemanager.bean.FileDescribeBean;
import com.garronex.filemanager.bean.FileTopBean;
import com.garronex.filemanager.bean.RelatedAppBean;
import com.garronex.filemanager.view.FastScrollRecyclerView;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import app.filemanager.ui.AboutClickListener;
import app.filemanager.ui.AppStartup;
import app.filemanager.ui.BackClickListener;
import app.filemanager.ui.ClearSearchClickListener;
import app.filemanager.ui.CompressClickListener;
import app.filemanager.ui.CopyClickListener;
import app.filemanager.ui.DismissClickListener;
import app.filemanager.ui.ConfirmDismissClickListener;
import app.filemanager.ui.DeleteClickListener;
import app.filemanager.ui.FileManagerBreadcrumbListener;
import app.filemanager.ui.FileManagerItemListener;
import app.filemanager.ui.FileManagerLoadTask;
import app.filemanager.ui.FileManagerRefreshListener;
import app.filemanager.ui.FileManagerSharedElementCallback;
import app.filemanager.ui.FileUtils;
import app.filemanager.ui.MoreMenuClickListener;
import app.filemanager.ui.MoreMenuOpenListener;
import app.filemanager.ui.MoveClickListener;
import app.filemanager.ui.SearchClickListener;
import app.filemanager.ui.ShowInputClickListener;
import app.filemanager.ui.ToggleSelectClickListener;
import app.filemanager.ui.TransferClickListener;
import app.bookmark.clicks.FileAdapter;
import app.bookmark.clicks.StringListAdapter;
import filemanager.model.AppItem;
import filemanager.model.AppRecord;
import filemanager.model.CodeMessageBean;
import filemanager.model.CountBean;
import filemanager.model.NamedValue;
import filemanager.model.ScanConfig;
import filemanager.model.EmptyBean;
import filemanager.model.FileInfo;
import filemanager.model.FileMatchBean;
import filemanager.model.FileNode;
import filemanager.model.MatchedFile;
import filemanager.model.CheckedFlag;
import filemanager.model.ScanItem;
import filemanager.model.ScanResultBean;
import filemanager.model.SizeFormatHolder;
import filemanager.model.StringValueBean;
import app.core.activity.ActivityStack;
import app.media.load.DatabaseHelper;
import app.media.load.FileCopyManager;
import app.media.load.PrefsManager;
import app.storage.file.HybridFile;
import app.storage.file.StorageManager2;

public class FileManagerActivity extends BaseActivity {
    public View statusView;
    public View bottomBar;
    public View dividerView;
    public ImageView backButton;
    public TextView titleView;
    public LinearLayout searchContainer;
    public ImageView showInputButton;
    public ImageView moreMenuButton;
    public ImageView cancelButton;
    public FastScrollRecyclerView fileList;
    public RecyclerView pathList;
    public TextView emptyText;
    public LinearLayout actionPanel;
    public LinearLayout searchLayout;
    public ImageView searchButton;
    public EditText searchInput;
    public ImageView clearSearchButton;
    public ImageView aboutButton;
    public ImageView moreButton;
    public LinearLayout mLlTransfer;
    public LinearLayout mLlCopy;
    public LinearLayout mLlCompress;
    public LinearLayout mLlDelete;
    public LinearLayout mLlMove;
    public ImageView mIvTransfer;
    public TextView mTvTransfer;
    public ImageView mIvCopy;
    public TextView mTvCopy;
    public ImageView mIvCompress;
    public TextView mTvCompress;
    public ImageView mIvDelete;
    public TextView mTvDelete;
    public ImageView mIvMove;
    public TextView mTvMove;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public RelativeLayout storageLayout;
    public TextView totalSizeText;
    public TextView usedSizeText;
    public TextView freeSizeText;
    public StringListAdapter pathAdapter;
    public HybridFile currentDir;
    public FileAdapter fileAdapter;
    public PopupWindow popupWindow;
    /**
     * Number of allItems entries whose lower-case name contains the current search text;
     * recomputed from zero on every text change and only compared with zero.
     */
    public int matchCount;
    /**
     * When true, the next onPostExecute looks up the loaded path in pathHistory to restore its
     * saved scroll offset and row code; onBackPressed sets it and openFileDirectory clears it.
     */
    public boolean restoreHistory;
    /**
     * Read only in onPostExecute: a value above 1 drops that many trailing pathHistory entries at
     * once, after which it is reset to 0.
     */
    public int historySkip;
    public PackageManager packageManager;
    public boolean showHidden;
    public Bundle reenterState;
    public String rootPath;
    public String androidDataPath;
    public FileCopyManager copyManager;
    /**
     * Set just before a reload that should keep the current scroll position; onPostExecute
     * consumes it by resetting it to false instead of scrolling to the top.
     */
    public boolean keepScroll;
    /**
     * Copied from the CheckedFlag of the last openDataFileDialog event; when false, a granted
     * Android/data tree is opened right away in onActivityResult.
     */
    public boolean dataChecked;
    /**
     * True from loadDirectory until a current-generation onPostExecute runs; onBackPressed ignores
     * presses while it is set.
     */
    public boolean loading;
    /**
     * Incremented once for each LoadFilesTask created; a task whose saved generation no longer
     * matches was superseded and its result is dropped.
     */
    private int loadGeneration;
    public LinearLayoutManager fileLayoutManager;
    public int initTab;
    public boolean storageAnalysis;
    public Animation hideAnimation;
    public Animation slideOutAnimation;
    public Map<String, AppItem> appItems;
    /**
     * Current directory listing with pinned entries first. onPostExecute replaces the reference
     * with the task's new list, and the search watcher, the event handlers and the scroll helpers
     * all read this field, so they see the latest applied load.
     */
    public List<ScanItem> allItems = new ArrayList<>();
    public String initialPath = "";
    public List<ScanItem> matchedItems = new ArrayList<>();
    /**
     * Directories left by opening a subfolder: each entry pairs the row code from MatchedFile.end
     * with the parent path, and onPostExecute removes entries when the listing returns to that
     * path.
     */
    public List<CodeMessageBean> pathHistory = new ArrayList<>();
    public List<FileMatchBean> relatedMatches = new ArrayList<>();
    /**
     * -1 here and in selectedIndex means no selection anchor; resetToolbar puts both back to -1.
     */
    public int anchorIndex = -1;
    public int selectedIndex = -1;
    /**
     * Name fragment to scroll to after the next load; cleared once an item containing it is found,
     * otherwise it stays for later loads.
     */
    public String pendingName = "";
    /**
     * Chooses the comparator in doInBackground, 1 to 9; storage analysis starts at 4 and fileSort
     * events overwrite it.
     */
    public int sortMode = 1;
    /**
     * Seeds filterList in onCreate; doInBackground overwrites it with each filterList code it
     * checks.
     */
    public int filterMode = 1;
    /**
     * Filter codes applied to entries whose type code is not 1: such an entry is added once for
     * each code it passes, and code 1 passes everything. It starts with a single code-1 entry, so
     * by default nothing is filtered out.
     */
    public List<CountBean> filterList = new ArrayList<>();
    /**
     * Vertical scroll offset saved per parent path when a subfolder is opened; read and removed
     * when onPostExecute returns to that path.
     */
    public HashMap<String, Integer> scrollPositions = new HashMap<>();
    public List<String> names = new ArrayList<>();
    public List<ScanItem> selectedItems = new ArrayList<>();
    public List<ScanItem> tempItems = new ArrayList<>();
    /**
     * Names from the last ScanResultBean; after the next load the list scrolls to a matching item,
     * shows a tip and clears this list.
     */
    public List<String> replaceNames = new ArrayList<>();
    public String currentPath = "";
    /**
     * Filters allItems as the user types. onTextChanged always shows the clear button and
     * afterTextChanged hides it again when the text is empty, so the button ends up visible only
     * for non-empty text.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.equals(searchInput.getText().toString(), "")) {
                clearSearchButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            clearSearchButton.setVisibility(View.VISIBLE);
            String string = searchInput.getText().toString();
            matchCount = 0;
            matchedItems.clear();
            for (ScanItem matched : allItems) {
                // Case-insensitive substring test: the query is lower-cased and compared with the
                // item's lower-case name. An empty query matches every item, since indexOf of ""
                // is 0, so clearing the text shows the whole listing again.
                if (matched.info.getLowerName().indexOf(string.toLowerCase()) != -1) {
                    matchCount++;
                    matchedItems.add(matched);
                }
            }
            if (matchCount != 0) {
                emptyText.setVisibility(View.GONE);
                fileList.setVisibility(View.VISIBLE);
                // Renumbers count to the position inside the filtered list, writing into the
                // shared ScanItem objects; e.g. matches at listing positions 4 and 9 get counts 0
                // and 1. onBackEvent later scrolls using these counts.
                for (int i4 = 0; i4 < matchedItems.size(); i4++) {
                    matchedItems.get(i4).count = i4;
                }
                fileAdapter.updateData(string, matchedItems);
                return;
            }
            // With no match the adapter keeps its previous data and only the list is hidden behind
            // the empty text.
            emptyText.setVisibility(View.VISIBLE);
            fileList.setVisibility(View.GONE);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };

    /**
     * Reloads after a file is created, keeping the scroll position; onPostExecute then jumps to
     * the first entry whose name contains the event's label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createFileStatus(NamedValue event) {
        keepScroll = true;
        pendingName = event.label;
        loadDirectory(currentDir);
    }

    /**
     * The new sort order takes effect through a reload of the current directory; items already
     * shown are not reordered in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileSort(SizeFormatHolder holder) {
        sortMode = holder.value;
        loadDirectory(currentDir);
    }

    /**
     * Request code 6 comes back from the all-files-access settings screen on API 30+. If access is
     * still missing, a dialog offers to open the settings again with the same code, so this branch
     * repeats until access is granted or the user cancels; both the granted and the cancelled path
     * end in loadInitialPath. Any other result is treated as a document-tree pick.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 6 && Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                MessageDialog.show(getString(R.string.text_hint), getString(R.string.text_all_files_permission_message), getString(R.string.text_confirm), getString(R.string.text_cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View view) {
                                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 6);
                                return false;
                            }
                        })
                        .setCancelButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View view) {
                                loadInitialPath();
                                return false;
                            }
                        }).setCancelable(true);
            } else {
                loadInitialPath();
            }
            return;
        }
        // Only a pick of that exact Android/data tree URI is saved with StorageManager2; any other
        // result reopens the Android/data dialog with an unchecked flag.
        if (intent != null && TextUtils.equals(intent.getData().toString(), "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
            int result = StorageManager2.getInstance().saveTreeUri(rootPath, intent.getData());
            // A save result of 1 or 2 marks apps as loaded; other results leave the flag as it
            // was.
            if (result == 1 || result == 2) {
                AppStartup.appsLoaded = true;
            }
            String str = currentPath + File.separator;
            // When the dialog was not checked, the directory at currentPath plus a separator is
            // opened at once and gets a "data" tab, but only if it exists.
            if (!dataChecked) {
                HybridFile hybridFile = new HybridFile(str);
                if (hybridFile.exists()) {
                    loadDirectory(hybridFile);
                    addPathTab("data", str, hybridFile);
                }
            }
        } else {
            openDataFileDialog(new CheckedFlag(false));
        }
    }

    /**
     * Scrolls to the entry whose path contains the given string; every match overwrites the index,
     * so the last match in allItems wins, and with no match the list goes to position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(StringValueBean bean) {
        String str = bean.value;
        int index = 0;
        for (ScanItem matched : allItems) {
            if (matched.getPath().indexOf(str) != -1) {
                index = matched.count;
            }
        }
        fileList.scrollToPosition(index);
    }

    /**
     * Back is handled in priority order: ignored while a load runs, then it leaves selection mode,
     * then it closes the search bar, and only then it navigates up a directory.
     */
    @Override
    public void onBackPressed() {
        if (loading) {
            return;
        }
        if (cancelButton.getVisibility() == View.VISIBLE) {
            resetToolbar(true);
        } else if (searchLayout.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            // The panel's visibility decides which toolbar button returns: with the selection
            // panel still open, the cancel button comes back instead of the back button.
            if (actionPanel.getVisibility() == View.VISIBLE) {
                backButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.VISIBLE);
            }
            searchInput.setText("");
            titleView.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            // Re-sends the adapter's full item list to its listener so the selection panel
            // reflects the unfiltered listing again.
            if (actionPanel.getVisibility() == View.VISIBLE) {
                FileAdapter fileAdapter = this.fileAdapter;
                fileAdapter.listener.onListUpdated(fileAdapter.items);
            }
        } else {
            String str = rootPath;
            // At the storage root, or while rootPath or currentDir is unset, back falls through to
            // the default behaviour.
            if (str == null || currentDir == null || TextUtils.equals(str, currentDir.getPath())) {
                super.onBackPressed();
                return;
            }
            List<AppRecord> items = pathAdapter.items;
            // With only one breadcrumb tab left there is no parent to show, so the activity
            // finishes.
            if (items.size() == 1) {
                finish();
                return;
            }
            // restoreHistory makes the coming load restore the offset saved when this level was
            // left; the last tab is removed first so the breadcrumb matches the parent being
            // loaded.
            restoreHistory = true;
            pathAdapter.removeAt(items.size() - 1);
            loadDirectory(currentDir.getParentFile());
        }
    }

    /**
     * After a replace the listing reloads in place; onPostExecute then scrolls to an item matching
     * one of bean.names and shows a tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockFile(ScanResultBean bean) {
        this.keepScroll = true;
        if (cancelButton.getVisibility() == View.VISIBLE) {
            resetToolbar(true);
        }
        this.replaceNames = bean.names;
        loadDirectory(currentDir);
    }

    /**
     * Marks entries by a rule and starts selection. All flags are cleared first, so each event
     * replaces the previous marking. Kind 1 marks all, 2 marks equal fileName, 3 matches the hour
     * of modification, 4 a time window, 5 to 8 a size range, 9 an extension, 10 a type code; any
     * other kind only clears the flags and does not start selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckEqualFile(FileInfo fileInfo) {
        for (ScanItem item : allItems) {
            item.hidden = false;
        }
        if (fileInfo.kind == 1) {
            for (ScanItem item : allItems) {
                item.hidden = true;
            }
        } else if (fileInfo.kind == 2) {
            for (ScanItem item : allItems) {
                if (TextUtils.equals(item.fileName, fileInfo.filePath)) {
                    item.hidden = true;
                }
            }
        } else if (fileInfo.kind == 3) {
            for (ScanItem item : allItems) {
                File file = new File(item.getPath());
                // The modification time is formatted as a two-digit hour and parsed; e.g. a file
                // changed at 14:35 gives "14", which marks it when fileInfo.type is 14.
                if (Integer.parseInt(app.media.load.FileUtils.formatDate(file.lastModified(), "HH")) == fileInfo.type) {
                    item.hidden = true;
                }
            }
        } else if (fileInfo.kind == 4) {
            // sizeBytes is used here as a millisecond timestamp with a 300000 ms (five-minute)
            // window each side; e.g. 1,000,000,000,000 marks files modified between
            // 999,999,700,000 and 1,000,000,300,000 inclusive.
            long maxTime = fileInfo.sizeBytes + 300000L;
            long minTime = fileInfo.sizeBytes - 300000L;
            for (ScanItem item : allItems) {
                File file = new File(item.getPath());
                if (file.lastModified() <= maxTime && file.lastModified() >= minTime) {
                    item.hidden = true;
                }
            }
        } else if (fileInfo.kind == 5 || fileInfo.kind == 6 || fileInfo.kind == 7 || fileInfo.kind == 8) {
            // selectByRange starts selection itself, so this branch returns instead of reaching
            // startSelection below.
            selectByRange(fileInfo);
            return;
        } else if (fileInfo.kind == 9) {
            String md5Value = fileInfo.md5;
            for (ScanItem item : allItems) {
                // The extension is taken from the last dot, dot included, in lower case; e.g.
                // "Photo.JPG" gives ".jpg", which must equal fileInfo.md5 exactly. Names without a
                // dot are never marked.
                int lastDotIndex = item.getName().toLowerCase().lastIndexOf(".");
                if (lastDotIndex != -1 && TextUtils.equals(md5Value, item.getName().toLowerCase().substring(lastDotIndex))) {
                    item.hidden = true;
                }
            }
        } else if (fileInfo.kind != 10) {
            return;
        } else {
            int level = fileInfo.level;
            for (ScanItem item : allItems) {
                if (item.index == level) {
                    item.hidden = true;
                }
            }
        }

        fileAdapter.startSelection();
    }

    /**
     * Order matters: StorageManager2 gets its data root before initialize(). The permission path
     * then triggers the first load: the settings screen on API 30+, with result code 6, or the
     * runtime storage permission below that, with code 1024.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_file_manager);

        ActivityStack.push(this);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        initialPath = intent.getStringExtra("file_path");
        initTab = intent.getIntExtra("init_tab", 0);
        storageAnalysis = intent.getBooleanExtra("storage_analysis", false);
        // Storage analysis starts with sort mode 4, which in LoadFilesTask picks the media
        // comparator instead of the date one.
        if (storageAnalysis) {
            sortMode = 4;
        }
        // Tab 0 initialises AppStartup here and later loads app matches from the database; other
        // tabs reuse data AppStartup already holds, as the end of this method shows.
        if (initTab == 0) {
            AppStartup.initialize(this);
        }
        this.copyManager = new FileCopyManager(this);
        this.popupWindow = new PopupWindow(this);
        this.slideOutAnimation = AnimationUtils.loadAnimation(this, com.garronex.appmanage.R.anim.panel_exit_to_bottom);
        getExternalRoot();

        StorageManager2.getInstance().configure(this, "garronex");
        StorageManager2.getInstance().prefKeyBase = "uri";
        HybridFile dataRoot = new HybridFile(getExternalRoot());
        StorageManager2.getInstance().dataRoot = dataRoot;
        // The alternate StorageManager2 instance, when present, gets the same data root so both
        // resolve paths against one HybridFile.
        if (StorageManager2.altInstance != null) {
            StorageManager2.altInstance.dataRoot = dataRoot;
        }
        AppStartup.appsLoaded = StorageManager2.getInstance().initialize();

        this.statusView = findViewById(R.id.status_view2);
        this.bottomBar = findViewById(R.id.bottom_bar);
        this.dividerView = findViewById(R.id.divider_view);
        this.storageLayout = findViewById(R.id.storage_layout);
        this.actionPanel = findViewById(R.id.action_panel);
        this.backButton = findViewById(R.id.back_button2);
        this.cancelButton = findViewById(R.id.cancel_button2);
        this.titleView = findViewById(R.id.agree_text);
        this.searchContainer = findViewById(R.id.search_container);
        this.showInputButton = findViewById(R.id.show_input_button);
        this.moreMenuButton = findViewById(R.id.more_menu_button);
        this.pathList = findViewById(R.id.path_list);
        this.fileList = findViewById(R.id.file_list2);
        this.emptyText = findViewById(R.id.empty_text);
        this.searchLayout = findViewById(R.id.search_layout);
        this.searchButton = findViewById(R.id.search_button);
        this.searchInput = findViewById(R.id.search_input);
        this.clearSearchButton = findViewById(R.id.clear_search_button);
        this.aboutButton = findViewById(R.id.about_button);
        this.moreButton = findViewById(R.id.more_button3);

        this.mLlTransfer = findViewById(R.id.m_ll_transfer);
        this.mLlCopy = findViewById(R.id.m_ll_copy);
        this.mLlCompress = findViewById(R.id.m_ll_compress);
        this.mLlDelete = findViewById(R.id.m_ll_delete);
        this.mLlMove = findViewById(R.id.m_ll_move);

        this.mIvTransfer = findViewById(R.id.m_iv_transfer);
        this.mTvTransfer = findViewById(R.id.m_tv_transfer);
        this.mIvCopy = findViewById(R.id.m_iv_copy);
        this.mTvCopy = findViewById(R.id.m_tv_copy);
        this.mIvCompress = findViewById(R.id.m_iv_compress);
        this.mTvCompress = findViewById(R.id.m_tv_compress);
        this.mIvDelete = findViewById(R.id.m_iv_delete);
        this.mTvDelete = findViewById(R.id.m_tv_delete);
        this.mIvMove = findViewById(R.id.m_iv_move);
        this.mTvMove = findViewById(R.id.m_tv_move);

        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.progressBar = findViewById(R.id.progress_bar2);
        ProgressBar progressBar = this.progressBar;
        // The progress spinner tint follows FileUtils.initialized: the dark tint when set, the
        // light one otherwise.
        boolean lowercase = FileUtils.initialized;
        Drawable drawable = progressBar.getIndeterminateDrawable();
        if (lowercase) {
            drawable.setColorFilter(getResources().getColor(R.color.progress_tint_dark), PorterDuff.Mode.SRC_IN);
        } else {
            drawable.setColorFilter(getResources().getColor(R.color.progress_tint_light), PorterDuff.Mode.SRC_IN);
        }
        this.totalSizeText = findViewById(R.id.total_size_text);
        this.usedSizeText = findViewById(R.id.used_size_text);
        this.freeSizeText = findViewById(R.id.free_size_text);

        if (storageAnalysis) {
            this.titleView.setText(getResources().getString(R.string.storage_analysis_title));
            this.storageLayout.setVisibility(View.VISIBLE);
            // Sizes come from block counts times block size: total is blockCount times blockSize,
            // used is (blockCount minus availableBlocks) times blockSize, free is availableBlocks
            // times blockSize. E.g. 4096-byte blocks, 1,000,000 blocks and 250,000 available give
            // 4,096,000,000 total, 3,072,000,000 used and 1,024,000,000 free bytes.
            StatFs totalFs = new StatFs(getExternalRoot().getAbsolutePath());
            long totalBlockSize = totalFs.getBlockSize();
            this.totalSizeText.setText(FileUtils.formatFileSize(totalFs.getBlockCount() * totalBlockSize));
            StatFs usedFs = new StatFs(getExternalRoot().getAbsolutePath());
            long usedBlockSize = usedFs.getBlockSize();
            this.usedSizeText.setText(FileUtils.formatFileSize(usedFs.getBlockCount() * usedBlockSize - usedFs.getAvailableBlocks() * usedBlockSize));
            StatFs freeFs = new StatFs(getExternalRoot().getAbsolutePath());
            long freeBlockSize = freeFs.getBlockSize();
            this.freeSizeText.setText(FileUtils.formatFileSize(freeFs.getAvailableBlocks() * freeBlockSize));
        }

        // Breadcrumbs scroll horizontally (orientation 0); the file list below uses a vertical
        // manager (orientation 1).
        this.pathList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.pathAdapter = new StringListAdapter(this, new ArrayList<>());
        this.pathList.setAdapter(this.pathAdapter);
        this.fileLayoutManager = new LinearLayoutManager(this, 1, false);
        this.fileList.setLayoutManager(this.fileLayoutManager);
        // The adapter starts on the initial empty allItems list; each load later hands it the new
        // list through updateItems, because onPostExecute replaces the field rather than filling
        // it.
        this.fileAdapter = new FileAdapter(this, this.allItems);
        this.fileList.setAdapter(this.fileAdapter);
        setStatusViewHeight(this.statusView);
        setExitSharedElementCallback(new FileManagerSharedElementCallback(this));
        this.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.highlight_text));
        this.refreshLayout.setOnRefreshListener(new FileManagerRefreshListener(this));

        // The filter list starts with a single entry holding filterMode 1, which keeps every file.
        this.filterList.add(new CountBean(this.filterMode));
        this.showHidden = PrefsManager.getInstance(this).getBoolean("isShowHideFile", false);
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent2 = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent2.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent2, 6);
            } else {
                loadInitialPath();
            }
        } else if (FileUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            loadInitialPath();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1024);
        }

        // rootPath and androidDataPath are assigned after the permission branch; the first load
        // started there is asynchronous, and onBackPressed treats a null rootPath as being at the
        // root.
        this.rootPath = getExternalRoot().getAbsolutePath();
        this.androidDataPath = rootPath + "/Android/data";
        if (initTab == 0) {
            DatabaseHelper openHelper = new DatabaseHelper(this);
            SQLiteDatabase database = openHelper.openDatabase(getPackageName());
            // The database read runs on a separate thread pool through FileManagerLoadTask, which
            // gets both the helper and the opened database.
            Executors.newCachedThreadPool().execute(new FileManagerLoadTask(this, openHelper, database));
        } else {
            // For other tabs the related-app matches and the installed-app map come from
            // AppStartup's static fields and go straight to the adapter.
            this.relatedMatches = AppStartup.relatedApps;
            this.appItems = AppStartup.installedApps;
            this.fileAdapter.updateFileMatches(this.relatedMatches, this.appItems);
        }

        // Click handling is delegated to listener classes that receive this activity and work on
        // its public fields.
        this.pathAdapter.clickListener = new FileManagerBreadcrumbListener(this);
        this.fileAdapter.listener = new FileManagerItemListener(this);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.cancelButton.setOnClickListener(new ToggleSelectClickListener(this));
        this.showInputButton.setOnClickListener(new ShowInputClickListener(this));
        this.searchButton.setOnClickListener(new SearchClickListener(this));
        this.searchInput.addTextChangedListener(this.searchWatcher);
        this.clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        this.aboutButton.setOnClickListener(new AboutClickListener(this));
        this.moreButton.setOnClickListener(new MoreMenuClickListener(this));
        this.moreMenuButton.setOnClickListener(new MoreMenuOpenListener(this));
        this.mLlTransfer.setOnClickListener(new TransferClickListener(this));
        this.mLlCopy.setOnClickListener(new CopyClickListener(this));
        this.mLlCompress.setOnClickListener(new CompressClickListener(this));
        this.mLlDelete.setOnClickListener(new DeleteClickListener(this));
        this.mLlMove.setOnClickListener(new MoveClickListener(this));

        ((SimpleItemAnimator) this.fileList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Pins or unpins entries, then reloads so pinned entries appear at the top. The selection UI
     * is closed inline, like resetToolbar but without re-enabling pull to refresh or clearing the
     * selection indices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemTop(FileNode bean) {
        if (storageAnalysis) {
            titleView.setText(getResources().getString(R.string.storage_analysis_title));
        } else {
            titleView.setText(getResources().getString(R.string.file_manager));
        }
        backButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        hideActionPanel();
        fileAdapter.setSelectionMode(false);
        if (bean.isDirectory) {
            // For a directory node each child is pinned when expanded and unpinned otherwise; the
            // tip afterwards reflects only the last child's state, and a node with no children
            // shows the unpin tip.
            boolean isTopFile = false;
            Iterator<FileNode> childrenIterator = bean.children.iterator();
            while (childrenIterator.hasNext()) {
                FileNode child = childrenIterator.next();
                if (child.expanded) {
                    FileUtils.saveTopFile(child.name, child.info.getParentFile().getPath(), child.info.getPath());
                    isTopFile = true;
                } else {
                    FileUtils.deleteTopFileByPath(child.info.getPath());
                    isTopFile = false;
                }
            }
            loadDirectory(currentDir);
            if (isTopFile) {
                PopTip.show("文件置顶成功");
            } else {
                PopTip.show("取消置顶成功");
            }
        } else if (bean.expanded) {
            // Pins are saved with name, parent path and full path; LoadFilesTask matches the
            // parent path against the loaded directory and the full path against each file.
            FileUtils.saveTopFile(bean.name, bean.info.getParentFile().getPath(), bean.info.getPath());
            loadDirectory(currentDir);
            PopTip.show("文件置顶成功");
        } else {
            FileUtils.deleteTopFileByPath(bean.info.getPath());
            loadDirectory(currentDir);
            PopTip.show("取消置顶成功");
        }
    }

    /**
     * Records or restores a folder-to-app link and refreshes that one adapter row at
     * bean.getPosition().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelatedApp(RelatedAppBean bean) {
        if (cancelButton.getVisibility() == View.VISIBLE) {
            resetToolbar(true);
        }
        if (!bean.isRestore()) {
            boolean isFound = false;
            FileMatchBean match = new FileMatchBean();
            match.path = bean.getPath();
            match.pkgName = bean.getPkgName();
            match.appName = bean.getAppName();
            match.selected = false;
            // Searching from the end and replacing the first match keeps at most one entry per
            // path; a path not yet present is appended.
            for (int i = relatedMatches.size() - 1; i >= 0; i--) {
                if (!TextUtils.equals(relatedMatches.get(i).path, bean.getPath())) {
                    continue;
                }
                relatedMatches.set(i, match);
                isFound = true;
                break;
            }
            if (!isFound) {
                relatedMatches.add(match);
            }
            fileAdapter.updateMatchItem(relatedMatches, bean.getPosition(), "");
            PopTip.show("该文件夹已关联到指定应用");
        } else {
            // Restoring passes the path to updateMatchItem and leaves relatedMatches as it is.
            fileAdapter.updateMatchItem(relatedMatches, bean.getPosition(), bean.getPath());
            PopTip.show("该文件夹已恢复到默认状态");
        }
    }

    /**
     * Stores the flag read later by onActivityResult, then shows the Android/data confirmation
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openDataFileDialog(CheckedFlag event) {
        dataChecked = event.checked;
        new ConfirmDialog(this).show();
    }

    /**
     * Dispatches on matchedFile.start: 1 enters a folder, 2, 4, 5, 6 and 7 open the file with a
     * type-specific helper, and any other value falls back to the generic opener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFileDirectory(final MatchedFile matchedFile) {
        if (matchedFile.start == 1) {
            resetToolbar(true);
            restoreHistory = false;
            // History gets the parent path with the row code from matchedFile.end, and the current
            // scroll offset is saved under the same parent path; going back later restores both.
            // restoreHistory is cleared above so this forward load does not consume history.
            CodeMessageBean codeMessage = new CodeMessageBean(matchedFile.end, matchedFile.info.getParentFile().getPath());
            pathHistory.add(codeMessage);
            scrollPositions.put(matchedFile.info.getParentFile().getPath(), fileList.computeVerticalScrollOffset());
            loadDirectory(matchedFile.info);
            addPathTab(matchedFile.title, matchedFile.summary, matchedFile.info);
        } else if (matchedFile.start == 7) {
            app.media.load.FileUtils.installApk(this, matchedFile.info);
        } else if (matchedFile.start == 6) {
            app.media.load.FileUtils.openImage(this, matchedFile.info);
        } else if (matchedFile.start == 2) {
            app.media.load.FileUtils.openText(this, matchedFile.info);
        } else if (matchedFile.start == 5) {
            app.media.load.FileUtils.openAudio(this, matchedFile.info);
        } else if (matchedFile.start == 4) {
            app.media.load.FileUtils.openVideo(this, matchedFile.info);
        } else {
            app.media.load.FileUtils.openAnyFile(this, matchedFile.info);
        }
    }

    /**
     * Removes pin and description records for deleted paths on a background thread and reloads the
     * listing. resetToolbar gets the event's recursive flag, which chooses between animated and
     * immediate hiding of the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImageList(ScanConfig deleteFilesEvent) {
        if (cancelButton.getVisibility() == View.VISIBLE) {
            resetToolbar(deleteFilesEvent.recursive);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With hidden set, every path in tags is cleared from both tables; otherwise only
                // the single path in title.
                if (deleteFilesEvent.hidden) {
                    for (String path : deleteFilesEvent.tags) {
                        LitePal.deleteAll(FileTopBean.class, "filePath = ?", path);
                    }
                    for (String path2 : deleteFilesEvent.tags) {
                        LitePal.deleteAll(FileDescribeBean.class, "path = ?", path2);
                    }
                } else {
                    FileUtils.deleteTopFileByPath(deleteFilesEvent.title);
                    LitePal.deleteAll(FileDescribeBean.class, "path = ?", deleteFilesEvent.title);
                }
            }
        }).start();
        // The event decides whether the reload keeps the scroll position.
        keepScroll = deleteFilesEvent.refresh;
        loadDirectory(currentDir);
    }

    /**
     * Appends a breadcrumb tab labelled str that opens hybridFile, and scrolls the row so the new
     * tab is visible.
     */
    public void addPathTab(String str, String str2, HybridFile hybridFile) {
        AppRecord appRecord = new AppRecord();
        appRecord.name = str;
        appRecord.info = hybridFile;
        this.pathAdapter.addItem(appRecord);
        this.pathList.scrollToPosition(this.pathAdapter.getItemCount() - 1);
    }

    /**
     * Marks entries whose length lies in an inclusive range, with fileInfo.lastModified as the
     * lower bound and fileInfo.totalBytes as the upper one; e.g. bounds 1024 and 4096 mark files
     * of 1024 to 4096 bytes. Flags are not cleared here, so the caller clears them first.
     */
    public void selectByRange(FileInfo fileInfo) {
        long j = fileInfo.lastModified;
        long j2 = fileInfo.totalBytes;
        for (ScanItem scanItem : allItems) {
            long length = scanItem.info.length();
            if (length >= j && length <= j2) {
                scanItem.hidden = true;
            }
        }
        fileAdapter.startSelection();
    }

    /**
     * Builds one breadcrumb tab per segment of a split absolute path. E.g. "/storage/emulated/0"
     * splits into "", "storage", "emulated", "0": the empty first segment gives the "/" tab, then
     * the running path grows to "/storage/", "/storage/emulated/" and finally
     * "/storage/emulated/0", with no trailing slash after the last segment.
     */
    public void addPathSegments(String[] strArr) {
        String str = null;
        for (int i = 0; i < strArr.length; i++) {
            AppRecord appRecord = new AppRecord();
            if (TextUtils.equals(strArr[i], "")) {
                appRecord.name = "/";
                appRecord.info = new HybridFile("/");
                str = "/";
            } else {
                int length = strArr.length - 1;
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                if (i == length) {
                    sb.append(strArr[i]);
                } else {
                    sb.append(strArr[i]);
                    sb.append("/");
                }
                str = sb.toString();
                appRecord.name = strArr[i];
                appRecord.info = new HybridFile(str);
            }
            pathAdapter.addItem(appRecord);
            pathList.scrollToPosition(pathAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onActivityReenter(int i, Intent intent) {
        super.onActivityReenter(i, intent);
        reenterState = new Bundle(intent.getExtras());
    }

    /**
     * Unregisters from EventBus, matching the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only request 1024 is handled; a first grant result of 0 (PERMISSION_GRANTED) leads to the
     * same first load as loadInitialPath, and a denial leaves the list empty.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == 1024) {
            if (iArr.length > 0 && iArr[0] == 0) {
                if (initialPath == null || TextUtils.equals(initialPath, "")) {
                    addPathSegments(getExternalRoot().getAbsolutePath().split("/"));
                    loadDirectory(new HybridFile(getExternalRoot().getAbsolutePath()));
                } else {
                    addPathSegments(initialPath.split("/"));
                    loadDirectory(new HybridFile(initialPath));
                }
            }
        }
    }

    /**
     * Passing false hides the action panel without the slide-out animation before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFileDescribe(EmptyBean fileDescribeEvent) {
        if (cancelButton.getVisibility() == View.VISIBLE) {
            resetToolbar(false);
        }
        loadDirectory(currentDir);
    }

    /**
     * Locks on the list itself because several pool threads in LoadFilesTask append to the same
     * ArrayList at once.
     */
    public void addSynchronized(List<ScanItem> list, ScanItem scanItem) {
        synchronized (list) {
            list.add(scanItem);
        }
    }

    /**
     * Starts an asynchronous load. currentDir is updated at once, before the listing arrives, so
     * events that reload currentDir target the newest request. The progress bar takes the search
     * button's place until onPostExecute swaps them back.
     */
    public void loadDirectory(HybridFile directory) {
        this.loading = true;
        if (this.progressBar.getVisibility() == View.GONE) {
            this.showInputButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
        }
        this.currentDir = directory;
        new LoadFilesTask(this.currentDir.getPath(), directory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public File getExternalRoot() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; in any other state the method
        // returns null.
        if (Environment.getExternalStorageState().equals("mounted")) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    public void hideKeyboard() {
        // Hides the soft keyboard through the decor view's window token, so it works whichever
        // view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Uses the file_path extra when it is non-empty, otherwise the external storage root; the
     * breadcrumb is built from the same path that is loaded.
     */
    public void loadInitialPath() {
        if (initialPath == null || TextUtils.equals(initialPath, "")) {
            addPathSegments(getExternalRoot().getAbsolutePath().split("/"));
            loadDirectory(new HybridFile(getExternalRoot().getAbsolutePath()));
        } else {
            addPathSegments(initialPath.split("/"));
            loadDirectory(new HybridFile(initialPath));
        }
    }

    /**
     * Leaves selection mode: restores the title for the current mode, swaps cancel back to back,
     * hides the action panel (animated when z is true, at once otherwise), turns selection off in
     * the adapter, re-enables pull to refresh and clears both selection indices.
     */
    public void resetToolbar(boolean z) {
        if (storageAnalysis) {
            titleView.setText(getResources().getString(R.string.storage_analysis_title));
        } else {
            titleView.setText(getResources().getString(R.string.file_manager));
        }
        backButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        if (z) {
            hideActionPanel();
        } else {
            hideAnimation = null;
            actionPanel.setVisibility(View.GONE);
        }
        fileAdapter.setSelectionMode(false);
        refreshLayout.setEnabled(true);
        anchorIndex = -1;
        selectedIndex = -1;
    }

    public void hideActionPanel() {
        hideAnimation = null;
        actionPanel.startAnimation(slideOutAnimation);
        actionPanel.setVisibility(View.GONE);
    }

    /**
     * Android/data confirmation dialog; its two buttons are wired to listeners that receive the
     * dialog itself.
     */
    public class ConfirmDialog extends Dialog {

        /**
         * Reference to the enclosing activity for code that holds only the dialog, such as its
         * click listeners.
         */
        public final FileManagerActivity activity = FileManagerActivity.this;
        public TextView noButton;
        public TextView yesButton;

        public ConfirmDialog(Context context) {
            super(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_android_data);

            // The window is centred, full width with 70-pixel side padding and no default
            // background, so only the layout's own background shows.
            getWindow().setGravity(Gravity.CENTER);
            getWindow().getDecorView().setBackground(null);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().getDecorView().setPadding(70, 0, 70, 0);

            noButton = findViewById(R.id.no_button);
            yesButton = findViewById(R.id.yes_button);

            noButton.setOnClickListener(new DismissClickListener(this));
            yesButton.setOnClickListener(new ConfirmDismissClickListener(this));
        }

    }

    /**
     * Builds one directory listing off the main thread and applies it in onPostExecute.
     */
    public class LoadFilesTask extends AsyncTask {

        public String path;
        public HybridFile directory;
        /**
         * Initialised when the task is constructed in loadDirectory on the main thread, so each
         * new task takes the next number and makes earlier tasks stale.
         */
        public int generation = ++loadGeneration;

        public LoadFilesTask(String path, HybridFile directory) {
            this.path = path;
            this.directory = directory;
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            // If the directory is not a directory or has no entries, the empty list is returned
            // and the listing shows the empty text.
            ArrayList<ScanItem> list = new ArrayList<>();
            ArrayList<ScanItem> topItems = new ArrayList<>();
            if (this.directory.isDirectoryCached()) {
                ArrayList<HybridFile> arrayList = new ArrayList<>();
                HybridFile[] listFiles = this.directory.listFilesFresh();
                if (listFiles != null && listFiles.length > 0) {
                    Collections.addAll(arrayList, listFiles);
                    List<FileDescribeBean> loadFileDescribes = FileUtils.loadFileDescribes();
                    int i = 0;
                    // Pinned entries come first. For each pin record whose parent path equals this
                    // task's path, the matching file is taken out of arrayList so it is not listed
                    // twice, and the loop breaks right after the removal so the for-each iterator
                    // is not used after the change. i counts such pin records, including ones
                    // whose file is no longer present.
                    for (FileTopBean fileTopBean : FileUtils.loadTopFiles()) {
                        if (TextUtils.equals(path, fileTopBean.getPath())) {
                            for (HybridFile file : arrayList) {
                                if (!TextUtils.equals(file.getPath(), fileTopBean.getFilePath())) {
                                    continue;
                                }
                                ScanItem item = new ScanItem();
                                if (file.isDirectoryCached()) {
                                    // throws NullPointerException in storage analysis mode
                                    boolean analysis = storageAnalysis;
                                    if (analysis) {
                                        file.getLowerPath();
                                        throw null;
                                    }
                                    if (analysis) {
                                        file.getLowerPath();
                                        throw null;
                                    }
                                }
                                // Each entry's type and size are set here: the filter, the sorts
                                // and the list read them.
                                item.index = app.media.load.FileUtils.getFileTypeCode(file);
                                item.size = file.length();
                                item.info = file;
                                item.selected = true;
                                // Pinned entries are numbered in pin-record order and are the only
                                // ones built here with selected set to true.
                                item.count = i;
                                // When several descriptions share a path, the last one wins.
                                for (FileDescribeBean fileDescribeBean2 : loadFileDescribes) {
                                    if (TextUtils.equals(fileDescribeBean2.getPath(), file.getPath())) {
                                        item.label = fileDescribeBean2.getDescribe();
                                    }
                                }
                                topItems.add(item);
                                arrayList.remove(file);
                                break;
                            }
                            i++;
                        }
                    }
                    ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
                    for (HybridFile candidate : arrayList) {
                        // Hidden files are skipped before any work is scheduled unless showHidden
                        // is on.
                        if (app.media.load.FileUtils.isHiddenFile(candidate) && !showHidden) {
                            continue;
                        }
                        newCachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                ScanItem scanItem = new ScanItem();
                                if (candidate.isDirectoryCached()) {
                                    boolean analysis = storageAnalysis;
                                    if (analysis) {
                                        candidate.getLowerPath();
                                        throw null;
                                    }
                                    if (analysis) {
                                        candidate.getLowerPath();
                                        throw null;
                                    }
                                }
                                scanItem.index = app.media.load.FileUtils.getFileTypeCode(candidate);
                                scanItem.size = candidate.length();
                                scanItem.info = candidate;
                                for (FileDescribeBean fileDescribeBean : loadFileDescribes) {
                                    if (TextUtils.equals(fileDescribeBean.getPath(), candidate.getPath())) {
                                        scanItem.label = fileDescribeBean.getDescribe();
                                    }
                                }
                                // Type code 1 entries bypass the filter and are always kept; other
                                // entries are added once for each filterList code they pass. Code
                                // 1 keeps all, 2 keeps type 6, 3 keeps 4, 4 keeps 5, 5 keeps 2, 6
                                // keeps 7 and 7 keeps 3.
                                if (scanItem.index == 1) {
                                    addSynchronized(list, scanItem);
                                } else {
                                    for (int m = 0; m < filterList.size(); m++) {
                                        filterMode = filterList.get(m).count;
                                        int count = filterMode;
                                        if (count == 1) {
                                            addSynchronized(list, scanItem);
                                        } else if (count == 2) {
                                            if (scanItem.index == 6) {
                                                addSynchronized(list, scanItem);
                                            }
                                        } else if (count == 3) {
                                            if (scanItem.index == 4) {
                                                addSynchronized(list, scanItem);
                                            }
                                        } else if (count == 4) {
                                            if (scanItem.index == 5) {
                                                addSynchronized(list, scanItem);
                                            }
                                        } else if (count == 5) {
                                            if (scanItem.index == 2) {
                                                addSynchronized(list, scanItem);
                                            }
                                        } else {
                                            if (count == 6) {
                                                if (scanItem.index == 7) {
                                                    addSynchronized(list, scanItem);
                                                }
                                            } else if (count == 7) {
                                                if (scanItem.index == 3) {
                                                    addSynchronized(list, scanItem);
                                                }
                                            } else if (count == 8 && scanItem.index == 1) {
                                                addSynchronized(list, scanItem);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                    // shutdown accepts no further tasks, and the loop waits until every worker has
                    // finished, so list is complete before it is sorted.
                    newCachedThreadPool.shutdown();
                    while (!newCachedThreadPool.isTerminated()) {
                    }

                    // Workers finish in any order, so the sort sets the final order; a sortMode
                    // outside 1 to 9 leaves the list in completion order. In storage analysis,
                    // modes 4 and 5 use the media comparators instead of the date ones.
                    if (sortMode == 1) {
                        Collections.sort(list, app.media.load.FileUtils.sortByNameFoldersFirst);
                    } else if (sortMode == 2) {
                        Collections.sort(list, app.media.load.FileUtils.sortBySizeDesc);
                    } else if (sortMode == 3) {
                        Collections.sort(list, app.media.load.FileUtils.sortBySizeAsc);
                    } else if (sortMode == 4) {
                        if (storageAnalysis) {
                            Collections.sort(list, app.media.load.FileUtils.sortByMediaAsc);
                        } else {
                            Collections.sort(list, app.media.load.FileUtils.sortByDateDescFoldersFirst);
                        }
                    } else if (sortMode == 5) {
                        if (storageAnalysis) {
                            Collections.sort(list, app.media.load.FileUtils.sortByMediaDesc);
                        } else {
                            Collections.sort(list, app.media.load.FileUtils.sortByDateAscFoldersFirst);
                        }
                    } else if (sortMode == 6) {
                        Collections.sort(list, app.media.load.FileUtils.sortByNameChinaAsc);
                    } else if (sortMode == 7) {
                        Collections.sort(list, app.media.load.FileUtils.sortByNameChinaDesc);
                    } else if (sortMode == 8) {
                        Collections.sort(list, app.media.load.FileUtils.sortByTypeAsc);
                    } else if (sortMode == 9) {
                        Collections.sort(list, app.media.load.FileUtils.sortByTypeDesc);
                    }

                    // numbering continues after the pinned items
                    for (ScanItem scanItem2 : list) {
                        scanItem2.count = i;
                        i++;
                    }
                    // Inserting at index 0 keeps pinned entries above the sorted ones; e.g. two
                    // pin records give pinned counts 0 and 1 and sorted counts starting at 2.
                    list.addAll(0, topItems);
                }
            }
            // The field is replaced, not filled, in onPostExecute, so the adapter only sees the new
            // list there. When loads overlap, only the most recently started one is applied.
            return list;
        }

        /**
         * Results of superseded loads are dropped before any field changes. Otherwise it replaces
         * allItems, clears loading, restores the search button, then applies scroll rules in
         * order: top unless keepScroll, the saved history offset, a jump to pendingName, and last
         * a jump to a replaced file.
         */
        @Override
        public void onPostExecute(Object obj) {
            if (generation != loadGeneration) {
                return;
            }
            allItems = (List<ScanItem>) obj;
            loading = false;
            if (progressBar.getVisibility() == View.VISIBLE) {
                showInputButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            if (allItems.size() > 0) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
            if (!keepScroll) {
                fileList.scrollToIndex(0);
            } else {
                keepScroll = false;
            }
            String path = this.path;
            int i2 = -1;
            int i3 = 0;
            // i2 (row code, -1 when none) and i3 (scroll offset, 0 when none) come from the
            // pathHistory entry whose message equals the loaded path.
            if (!pathHistory.isEmpty() && restoreHistory) {
                // With historySkip above 1 several levels are popped at once: the last historySkip
                // entries are removed together with their offsets. E.g. 5 entries and historySkip
                // 2 remove indices 4 and 3 and keep 0 to 2.
                if (historySkip > 1 && pathHistory.size() - historySkip >= 0) {
                    Iterator<CodeMessageBean> it = pathHistory.iterator();
                    while (it.hasNext()) {
                        CodeMessageBean wrapper = it.next();
                        if (TextUtils.equals(wrapper.message, path)) {
                            int code = wrapper.code;
                            int intValue = scrollPositions.get(wrapper.message).intValue();
                            int size = (pathHistory.size() - 1) - historySkip;
                            for (int size2 = pathHistory.size() - 1; size2 > size && size2 >= 0; size2--) {
                                scrollPositions.remove(pathHistory.get(size2).message);
                                pathHistory.remove(pathHistory.get(size2));
                            }
                            i3 = intValue;
                            i2 = code;
                            break;
                        }
                    }
                    historySkip = 0;
                } else {
                    // Single-level return: only the matching entry and its saved offset are
                    // removed.
                    Iterator<CodeMessageBean> it2 = pathHistory.iterator();
                    while (it2.hasNext()) {
                        CodeMessageBean wrapper2 = it2.next();
                        if (TextUtils.equals(wrapper2.message, path)) {
                            int code2 = wrapper2.code;
                            i3 = scrollPositions.get(wrapper2.message).intValue();
                            scrollPositions.remove(wrapper2.message);
                            pathHistory.remove(wrapper2);
                            i2 = code2;
                            break;
                        }
                    }
                }
            }
            // sizeMode is only set here, and only in storage analysis.
            if (storageAnalysis) {
                fileAdapter.sizeMode = storageAnalysis;
            }
            // The row code from the history entry, or -1, goes to the adapter together with the
            // new list and an empty query.
            fileAdapter.updateItems(allItems, "", i2);
            // The saved offset is applied as a relative scrollBy after the new data is set;
            // without restoreHistory it is not used.
            if (restoreHistory) {
                fileList.scrollBy(0, i3);
            }
            // The first item whose name contains pendingName is scrolled to and the name cleared;
            // with no match the name stays for a later load.
            if (!TextUtils.equals(pendingName, "")) {
                for (int i4 = 0; i4 < allItems.size(); i4++) {
                    if (allItems.get(i4).getName().indexOf(pendingName) != -1) {
                        fileList.scrollToIndex(i4);
                        pendingName = "";
                        break;
                    }
                }
            }
            // target ends at the last index that matched, with names scanned in order, so the last
            // name with any match decides; e.g. names "a" and "b" with "a" at index 3 and "b" at
            // index 1 give 1. With no match it stays 0. The list is cleared so the tip shows only
            // once.
            if (!replaceNames.isEmpty()) {
                int target = 0;
                for (int i5 = 0; i5 < replaceNames.size(); i5++) {
                    for (int i6 = 0; i6 < allItems.size(); i6++) {
                        if (allItems.get(i6).getName().indexOf(replaceNames.get(i5)) != -1) {
                            target = i6;
                        }
                    }
                }
                replaceNames.clear();
                fileList.scrollToIndex(target);
                PopTip.show("文件替换成功");
            }
        }
    }

}
