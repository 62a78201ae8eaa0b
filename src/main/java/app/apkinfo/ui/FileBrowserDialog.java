/*
 * Shows a bottom-sheet folder browser. A horizontal breadcrumb row (fileList with pathAdapter)
 * shows the path, and a vertical list (searchResultList with fileAdapter) shows the current
 * folder's entries. loadFiles lists a folder on a background AsyncTask, and onPostExecute
 * refreshes the list and, while navigating, restores a saved position and pixel offset from
 * history and scrollPositions. The instance is registered on EventBus at construction and
 * unregistered when the dialog is dismissed; createFileStatus reloads the current folder and
 * scrolls to a named entry. The search watcher filters the already-loaded files in memory.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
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

import app.common.util.text.TextBuilder;
import app.filemanager.ui.AppStartup;
import app.bookmark.clicks.FileAdapter;
import app.bookmark.clicks.StringListAdapter;
import app.ui.callback.ResultCallback;
import filemanager.model.AppRecord;
import filemanager.model.CodeMessageBean;
import filemanager.model.NamedValue;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.storage.file.HybridFile;
import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileBrowserDialog {

    /**
     * Replaced as a whole by each listing task rather than filled in place, so fileAdapter is
     * handed the new list on every refresh.
     */
    public List<ScanItem> files = new ArrayList<>();
    /**
     * Each entry pairs a folder path (message) with a list position (code). onPostExecute unboxes
     * scrollPositions for any matched path, so every path kept in history needs an offset there.
     */
    public List<CodeMessageBean> history = new ArrayList<>();
    public HashMap<String, Integer> scrollPositions = new HashMap<>();
    public List<ScanItem> filteredFiles = new ArrayList<>();
    public List<String> fileNames = new ArrayList<>();

    public ImageView homeButton;
    public ImageView backButton;
    public LinearLayout searchPanel;
    public FrameLayout cancelLayout;
    public FrameLayout searchLayout;
    public Button confirmButton;
    public EditText searchEdit;
    public LinearLayout searchResultPanel;
    public LinearLayout rootLayout;
    public LinearLayout pathPanel;
    public ProgressBar progressBar;
    public RecyclerView fileList;
    public RecyclerView searchResultList;
    public TextView titleText;
    public TextView emptyText;
    public StringListAdapter pathAdapter;
    public FileAdapter fileAdapter;

    public String initialPath;
    public HybridFile currentPath;
    public String androidDataPath;

    /**
     * True from loadFiles until the matching onPostExecute.
     */
    public boolean loadingFiles;
    /**
     * Set by a breadcrumb click. While true, onPostExecute restores a saved position and offset
     * for the loaded folder.
     */
    public boolean navigating;
    /**
     * Number of breadcrumb entries dropped by the last breadcrumb click. It selects the
     * multi-level trim in onPostExecute when above 1.
     */
    public int backSteps;
    /**
     * Empty means no pending target. It is cleared only after an entry matches, so an unmatched
     * target stays for the next load.
     */
    public String scrollTarget = "";

    public ResultCallback resultCallback;
    public BottomDialog bottomDialog;
    public Context context;

    /**
     * Runs on the main thread, so the reload and the later scroll touch views safely from the
     * event. The label becomes the scroll target applied when the listing finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createFileStatus(NamedValue message) {
        this.scrollTarget = message.label;
        loadFiles(this.currentPath);
    }

    /**
     * Appends one breadcrumb and scrolls the breadcrumb row so the new last entry is visible.
     */
    public void addEntry(String name, String fullPath, HybridFile fileInfo) {
        AppRecord pathItem = new AppRecord();
        pathItem.name = name;
        pathItem.info = fileInfo;
        pathAdapter.addItem(pathItem);
        fileList.scrollToPosition(pathAdapter.getItemCount() - 1);
    }

    public FileBrowserDialog(Context context, String initialPath) {
        this.context = context;
        this.initialPath = initialPath;
        // Registration comes before the dialog is shown; the matching unregister is in onDismiss.
        EventBus.getDefault().register( this);

        bottomDialog = BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_seclect_file_folder) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                rootLayout =  v.findViewById(R.id.parent);
                titleText =  v.findViewById(R.id.tv_title);
                backButton =  v.findViewById(R.id.iv_back);
                homeButton =  v.findViewById(R.id.btn_home);
                fileList =  v.findViewById(R.id.recycler_view_files);
                searchResultList =  v.findViewById(R.id.recycler_view_search_result);
                emptyText =  v.findViewById(R.id.tv_empty);
                cancelLayout =  v.findViewById(R.id.fl_positive);
                confirmButton = v.findViewById(R.id.btn_confirm);
                searchLayout =  v.findViewById(R.id.fl_search);
                searchPanel =  v.findViewById(R.id.ll_search);
                pathPanel =  v.findViewById(R.id.ll_path);
                searchEdit =  v.findViewById(R.id.et_search);
                searchResultPanel =  v.findViewById(R.id.ll_search_result);
                progressBar =  v.findViewById(R.id.progress_bar);

                progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.color_focus_checkbox), PorterDuff.Mode.SRC_IN);
                titleText.setText(context.getResources().getString(R.string.tips_select_provide_path));
                confirmButton.setText(context.getResources().getString(R.string.alert_dialog_positive_btn));
                // fileList is the breadcrumb row, hence the horizontal layout; folder contents go
                // to searchResultList.
                fileList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                pathAdapter = new StringListAdapter(context, new ArrayList<>());
                fileList.setAdapter(pathAdapter);
                searchResultList.setLayoutManager(new LinearLayoutManager(context));
                fileAdapter = new FileAdapter(context, files);
                fileAdapter.allSelected = true;
                searchResultList.setAdapter(fileAdapter);

                androidDataPath = TextBuilder.concat(new StringBuilder(), initialPath, "/Android/data");

                // one path-bar entry per segment of the initial path
                String[] parts = initialPath.split("/");
                String currentPath = null;
                for (int i = 0; i < parts.length; i++) {
                    AppRecord pathItem = new AppRecord();
                    if (TextUtils.equals(parts[i], "")) {
                        pathItem.name = "/";
                        pathItem.info = new HybridFile("/");
                        currentPath = "/";
                    } else {
                        final int lastIndex = parts.length - 1;
                        StringBuilder builder = TextBuilder.of(currentPath);
                        // Segments before the last get a trailing slash, so the next segment
                        // appends onto a complete directory path. The last segment gets none and
                        // matches initialPath's own form.
                        if (i== lastIndex) {
                            builder.append(parts[i]);
                        } else {
                            builder.append(parts[i]).append("/");
                        }
                        currentPath = builder.toString();
                        pathItem.name = parts[i];
                        pathItem.info = new HybridFile(currentPath);
                    }

                    pathAdapter.addItem(pathItem);
                    fileList.scrollToPosition(pathAdapter.getItemCount() - 1);
                }

                // The first listing starts inside onBind, after progressBar and the adapters
                // exist, because loadFiles and onPostExecute use them.
                loadFiles(new HybridFile(initialPath));
                fileAdapter.updateFileMatches(AppStartup.relatedApps, AppStartup.installedApps);

                pathAdapter.clickListener = new PathClickListener2(FileBrowserDialog.this);
                fileAdapter.listener = new ItemClickListener(FileBrowserDialog.this);
                homeButton.setOnClickListener(new DismissListener2(FileBrowserDialog.this));
                cancelLayout.setOnClickListener(new NavigateUpListener(FileBrowserDialog.this));
                confirmButton.setOnClickListener(new FileSelectConfirmListener(FileBrowserDialog.this));
                backButton.setOnClickListener(new ClearSearchListener(FileBrowserDialog.this));
                pathPanel.setOnClickListener(new ShowSearchListener(FileBrowserDialog.this));
                searchEdit.addTextChangedListener(searchWatcher);
                searchLayout.setOnClickListener(new OpenFolderListener(FileBrowserDialog.this));
            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<BottomDialog>() {
            @Override
            public void onDismiss(BottomDialog dialog) {
                super.onDismiss(dialog);
                // Unregistering on dismiss stops further events from reloading a dialog that is no
                // longer shown.
                EventBus.getDefault().unregister( FileBrowserDialog.this);
            }
        });
    }

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The panel is shown on every change. afterTextChanged then hides it again when the
            // text ends up empty.
            searchResultPanel.setVisibility(View.VISIBLE);
            String key = searchEdit.getText().toString();
            filteredFiles.clear();
            int hitResult = 0;
            for (ScanItem hybridFile : files) {
                // Matching is case-sensitive against the all-lower and all-upper forms of the key
                // only. For example, "Doc" matches "doc.txt" and "DOC.TXT" but not "Doc.txt". An
                // empty key matches every file.
                if (hybridFile.getName().indexOf(key.toLowerCase()) != -1 || hybridFile.getName().indexOf(key.toUpperCase()) != -1) {
                    hitResult++;
                    filteredFiles.add(hybridFile);
                }
            }
            // With no hits, the adapter keeps its previous data and only the list's visibility
            // changes.
            if (hitResult == 0) {
                emptyText.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
                return;
            }
            emptyText.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            // Each hit's count is overwritten with its index among the hits, so count reflects the
            // latest filter, not the full listing.
            for (int i = 0; i < filteredFiles.size(); i++) {
                filteredFiles.get(i).count = i;
            }
            fileAdapter.updateData(key, filteredFiles);
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            if (TextUtils.equals(searchEdit.getText().toString(), "")) {
                searchResultPanel.setVisibility(View.GONE);
            }
        }
    };

    public void loadFiles(HybridFile path) {
        loadingFiles = true;
        // The progress bar and back button swap only when the bar is hidden, so a second load
        // started mid-load leaves them as they are.
        if (progressBar.getVisibility() == View.GONE) {
            backButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        // currentPath is updated before the task runs, so an event arriving during the load
        // reloads the newly requested folder.
        currentPath = path;
        // AsyncTask.THREAD_POOL_EXECUTOR runs the task on the shared pool instead of the default
        // serial executor.
        new LoadFilesTask(path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public class LoadFilesTask extends AsyncTask<String, Void, List<ScanItem>> {
        public HybridFile path;

        public LoadFilesTask(HybridFile path) {
            this.path = path;
        }

        @Override
        public List<ScanItem> doInBackground(String... strings) {
            List<ScanItem> result = new ArrayList<>();
            // A non-directory path, or a null or empty listing, yields an empty result.
            if (this.path.isDirectory()) {
                final ArrayList<HybridFile> fileList = new ArrayList<>();
                HybridFile[] cacheDir = this.path.listFilesFresh();
                if (cacheDir != null && cacheDir.length > 0) {
                    Collections.addAll(fileList, cacheDir);
                    // Hidden files are skipped, and each other entry is wrapped on a cached pool
                    // thread. The shared result list is locked for each add because ArrayList is
                    // not thread-safe.
                    ExecutorService executor = Executors.newCachedThreadPool();
                    for (HybridFile file : fileList) {
                        if (FileUtils.isHiddenFile(file)) {

                        } else {
                            executor.execute(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    ScanItem scanItem = new ScanItem();
                                    scanItem.info = file;
                                    List list = result;
                                    synchronized (list) {
                                        list.add(scanItem);
                                    }
                                }
                            });
                        }
                    }
                    // shutdown accepts no new work, and the loop spins until every wrapper task
                    // has finished, so the sort sees the complete list.
                    executor.shutdown();
                    while (!executor.isTerminated()) {
                        // Do Nothing
                    }
                    // Threads add entries in arbitrary order; sorting by name with folders first
                    // gives a stable display order.
                    Collections.sort(result, FileUtils.sortByNameFoldersFirst);
                }
            }
            // Written from the background thread, so onPostExecute reads files rather than its own
            // argument.
            FileBrowserDialog.this.files = result;
            return result;
        }

        @Override
        public void onPostExecute(List<ScanItem> scanItems) {
            FileBrowserDialog fileBrowserDialog = FileBrowserDialog.this;
            fileBrowserDialog.loadingFiles = false;
            if (fileBrowserDialog.progressBar.getVisibility() == View.VISIBLE) {
                backButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            if (files.size() > 0) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
            searchResultList.scrollToPosition(0);
            // restore the position saved for this folder when navigating back
            int position = -1;
            int offset = 0;
            // Only a breadcrumb navigation restores a position. A multi-level jump also trims
            // every history entry above the target. For example, with 5 entries and backSteps 2,
            // safePosition is 2, so indices 4 and 3 are removed.
            if (!history.isEmpty()) {
                if (navigating) {
                    if (backSteps > 1 && history.size() - backSteps >= 0) {
                        Iterator<CodeMessageBean> iterator = history.iterator();
                        while (iterator.hasNext()) {
                            CodeMessageBean messageBean = iterator.next();
                            if (TextUtils.equals(messageBean.message, path.getPath())) {
                                position = messageBean.code;
                                offset = scrollPositions.get(messageBean.message).intValue();
                                final int safePosition = history.size() - 1 - backSteps;
                                for (int i = history.size() - 1; i > safePosition && i >= 0; i--) {
                                    scrollPositions.remove(history.get(i).message);
                                    // The loop breaks right after changing history, so the
                                    // iterator is never advanced over the modified list.
                                    history.remove(history.get(i));
                                }
                                break;
                            }
                        }
                        // backSteps resets even when no history entry matched the loaded path.
                        backSteps = 0;
                    } else {
                        Iterator<CodeMessageBean> iterator2 = history.iterator();
                        while (iterator2.hasNext()) {
                            CodeMessageBean messageBean2 = iterator2.next();
                            if (TextUtils.equals(messageBean2.message, path.getPath())) {
                                position = messageBean2.code;
                                offset = scrollPositions.get(messageBean2.message).intValue();
                                scrollPositions.remove(messageBean2.message);
                                history.remove(messageBean2);
                                break;
                            }
                        }
                    }
                }
            }
            // position stays -1 when nothing was restored.
            fileAdapter.updateItems(files,  "", position);
            if (navigating) {
                // The pixel offset is applied after updateItems has positioned the list, which
                // restores the exact scroll within the saved row.
                searchResultList.scrollBy(0, offset);
            }
            if (!TextUtils.equals(scrollTarget, "")) {
                // Scrolls to the first entry whose name contains the target, then clears the
                // target and stops.
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i).getName().indexOf(scrollTarget) != -1) {
                        searchResultList.scrollToPosition(i);
                        FileBrowserDialog.this.scrollTarget = "";
                        return;
                    }
                }
            }
        }
    }
}
