/*
 * Lists the installed non-system apps that also have a folder under the storage root's
 * Android/data directory, with the newest folder first. onCreate configures StorageManager2 and
 * then calls loadApps. On Android R or later, a false result from initialize() shows a dialog
 * instead, and onActivityResult later accepts one specific tree URI and loads. loadApps reads the
 * package list on a background thread and matches each data folder in pool tasks that share
 * appInfos and the pendingTasks/completedTasks counters. The last task sorts the list and posts
 * message 1, and the handler then builds the adapter and shares it and the list with
 * MainViewModel.
 */
package com.garronex.appfile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garronex.appfile.R;
import com.garronex.filemanager.base.BaseActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;
import app.file.util.AppFileUtils;
import app.apps.databinding.AppListBinding;
import app.apps.list.AppListAdapter;
import app.file.listener.BackPressListener;
import app.file.listener.ClearAndDismissListener;
import app.file.listener.ClearTextListener;
import app.file.listener.ConfirmDialogListener;
import app.file.listener.DismissButtonListener;
import app.file.listener.DismissListener;
import app.file.listener.ScrollIdleListener;
import app.file.listener.ShowKeyboardListener;
import app.apps.model.AppInfo;
import app.ui.dialog.MainViewModel;
import app.filemanager.ui.AppStartup;
import app.media.load.FileCopyManager;
import app.media.load.FileUtils;
import app.media.load.ThreadPoolConfig;
import filemanager.model.FileMatchBean;
import app.storage.file.HybridFile;
import app.storage.file.StorageManager2;

public class AppFileActivity extends BaseActivity {

    /**
     * Passed as the flags argument of hideSoftInputFromWindow, where 0 requests no flags.
     */
    public static final int STATE_IDLE = 0;

    /**
     * Filled from pool threads under synchronized(appInfos), sorted once, then handed to the
     * adapter and the view model; each loadApps call appends to this same list.
     */
    public List<AppInfo> appInfos = new ArrayList<>();
    /**
     * Every loadApps call stores a new pool here, and its monitor also guards the two counters
     * below.
     */
    public ThreadPoolExecutor executor;
    /**
     * pendingTasks counts queued folder tasks and completedTasks counts finished ones; both change
     * only while holding the executor's monitor, and equality marks the end of a load.
     */
    public int pendingTasks, completedTasks;
    /**
     * Storage root path with a trailing separator, so "Android/data" can be appended directly.
     */
    public String appDataDir;
    public AppListBinding binding;
    public MainViewModel viewModel;
    public AppListAdapter adapter;

    public FileCopyManager progressHelper;

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so
     * handleMessage runs on that thread's looper, which is the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 arrives once the folder scan has finished, or at once when there are
                // no folders; it clears dismissEvent and binds the list.
                case 1:
                    viewModel.dismissEvent.set(false);
                    // Orientation 1 is LinearLayoutManager.VERTICAL.
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(AppFileActivity.this,
                            /* orientation = */ 1,
                            /* reverseLayout = */ false));
                    adapter = new AppListAdapter(appInfos, AppFileActivity.this,
                            appDataDir);
                    binding.recyclerView.setAdapter(adapter);
                    viewModel.currentBinding = adapter;
                    viewModel.appList = appInfos;
                    ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only a result whose URI text equals this one tree URI is accepted. A null intent
            // goes to the dialog, while an intent without a URI throws inside getData().toString()
            // and ends in the catch.
            if (data != null && TextUtils.equals(data.getData().toString(),
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                // The grant is stored under the storage root path, then the apps are loaded at
                // once.
                StorageManager2.getInstance()
                        .saveTreeUri(
                                FileUtils.getExternalStorageDir().getAbsolutePath(),
                                data.getData());
                AppStartup.appsLoaded = true;
                loadApps();
                PopTip.show(getString(R.string.all_url_bottom_ok_style));
            } else {
                // Any other pick shows a dialog that cannot be dismissed by back or outside touch;
                // its OK button is handled by ConfirmDialogListener.
                MessageDialog.show(getString(R.string.url_style_recognition_pop),
                        getString(R.string.wrong_location),
                        getString(R.string.ok),
                        getString(R.string.cancel))
                        .setOkButtonClickListener(new ConfirmDialogListener(this))
                        .setCancelButtonClickListener(DismissListener.INSTANCE)
                        .setCancelable(false);
            }
        } catch (Exception e){
            // Failures are only logged, so neither the dialog nor the load follows.
            Log.i("e", "e:" + e);
        }
    }

    @Override
    public void onBackPressed() {
        // While cancelEvent is set, back first clears the search text and hides the keyboard
        // instead of leaving the screen.
        if (viewModel.cancelEvent.get()) {
            viewModel.cancelEvent.set(false);
            binding.searchInput.setText("");
            hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_file);
        // Reuse the model kept in the store under the default key, or create and store a new one
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(MainViewModel.class);
        binding.setViewModel(viewModel);
        FileUtils.getExternalStorageDir();
        List<FileMatchBean> apps = AppStartup.relatedApps;
        // StorageManager2 gets its context, name and key prefix before dataRoot is set and
        // initialize() runs.
        StorageManager2.getInstance().configure(this, "garronex");
        StorageManager2.getInstance().prefKeyBase = "uri";
        HybridFile dataRoot = new HybridFile(FileUtils.getExternalStorageDir());
        StorageManager2.getInstance().dataRoot = dataRoot;
        // The same root object is shared with altInstance when one exists.
        if (StorageManager2.altInstance != null)
            StorageManager2.altInstance.dataRoot = dataRoot;
        // appsLoaded takes initialize()'s result; on Android R or later initialize() is called
        // again below to choose between the dialog and loadApps.
        AppStartup.appsLoaded = StorageManager2.getInstance().initialize();
        progressHelper = new FileCopyManager(this);
        if (app.filemanager.ui.FileUtils.initialized) {
            binding.progressBar.getIndeterminateDrawable()
                    .setColorFilter(getResources().getColor(R.color.holderTextColorDark),
                            PorterDuff.Mode.SRC_IN);
        } else {
            binding.progressBar.getIndeterminateDrawable()
                    .setColorFilter(getResources().getColor(R.color.holderTextColor),
                            PorterDuff.Mode.SRC_IN);
        }
        setStatusViewHeight(binding.emptyView);
        // Before Android R, loadApps runs with no access check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!StorageManager2.getInstance().initialize()) {
                MessageDialog.show(getString(R.string.push_android_android_4),
                        getString(R.string.go_to_authorize_the_filemanager),
                        getString(R.string.ok),
                        getString(R.string.cancel))
                        .setOkButtonClickListener(new ClearAndDismissListener(this))
                        .setCancelButtonClickListener(new DismissButtonListener(this))
                        .setCancelable(false);
            } else {
                loadApps();
            }
        } else {
            loadApps();
        }
        // These LiveData observers are tied to this activity's lifecycle, so they only receive
        // updates while it is at least started.
        viewModel.isLoading.observe(this, new BackPressListener(this));
        viewModel.selectAllEnabled.observe(this, new ShowKeyboardListener(this));
        viewModel.showDialogEvent.observe(this, new ClearTextListener(this));
        binding.recyclerView.addOnScrollListener(new ScrollIdleListener(this));
    }

    public final void loadApps() {
        // Core and maximum size are both ThreadPoolConfig.poolSize, so the pool never grows past
        // it. The unbounded queue holds the remaining tasks, and because core timeout is allowed,
        // idle threads end after 1000 ms.
        executor = new ThreadPoolExecutor(ThreadPoolConfig.poolSize,
                ThreadPoolConfig.poolSize,
                1000L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        executor.allowCoreThreadTimeOut(true);
        appDataDir = FileUtils.getExternalStorageDir().getAbsolutePath() + File.separator;
        // Package and folder listing run off the main thread; only the handler touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppFileUtils.packageManager = getPackageManager();
                final List<AppInfo> apps = new ArrayList<>();
                List<ApplicationInfo> packages =
                        AppFileUtils.packageManager
                                .getInstalledApplications(
                                        PackageManager.GET_ACTIVITIES | PackageManager.MATCH_UNINSTALLED_PACKAGES);
                for (int i = 0; i < packages.size(); i++) {
                    // Only apps without FLAG_SYSTEM are kept, and filePath holds the lower-cased
                    // package name so it can be compared with lower-cased folder names.
                    if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        ApplicationInfo p = packages.get(i);
                        AppInfo appInfo = new AppInfo();
                        appInfo.title = p.loadLabel(AppFileUtils.packageManager).toString();
                        appInfo.filePath = p.packageName.toLowerCase();
                        apps.add(appInfo);
                    }
                }
                // Each entry under Android/data becomes one task.
                final HybridFile[] hybridFiles = new HybridFile(appDataDir + "Android/data")
                        .listFilesFresh();
                if (hybridFiles.length == 0) {
                    // With no folders no task ever runs, so message 1 is posted here directly.
                    handler.sendEmptyMessage(1);
                }
                synchronized (executor) {
                    // The full total is added before any task is queued, so no task can find
                    // completedTasks equal to pendingTasks too early.
                    pendingTasks += hybridFiles.length;
                }
                for (HybridFile hybridFile : hybridFiles) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final HybridFile dir = hybridFile;
                            // A folder matches at most the first app with the same lower-case name
                            // and adds a copy that carries the folder; unmatched folders add
                            // nothing but still count as completed.
                            for (AppInfo appInfo : apps) {
                                if (TextUtils.equals(dir.getLowerName(), appInfo.filePath)) {
                                    AppInfo appInfo1 = new AppInfo();
                                    appInfo1.title = appInfo.title;
                                    appInfo1.filePath = appInfo.filePath;
                                    appInfo1.file = dir;
                                    synchronized (appInfos) {
                                        appInfos.add(appInfo1);
                                    }
                                    break;
                                }
                            }
                            final boolean done;
                            synchronized (executor) {
                                completedTasks++;
                                done = pendingTasks == completedTasks;
                            }
                            // Only the task that brings completedTasks up to pendingTasks sees
                            // done. It then sorts and posts message 1 once.
                            if (done) {
                                // Sorts newest first by folder lastModified. For example, times
                                // 200 and 100 give file2 greater than file1, so compare returns 1
                                // and 200 lands before 100. Every task adds before it counts
                                // itself, so the list is complete when this runs.
                                Collections.sort(appInfos, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        AppInfo file1 = (AppInfo) o1;
                                        AppInfo file2 = (AppInfo) o2;
                                        if (file2.file.lastModified() > file1.file.lastModified()) {
                                            return 1;
                                        } else if (file2.file.lastModified() < file1.file.lastModified()) {
                                            return -1;
                                        }
                                        return 0;
                                    }
                                });
                                // The handler turns this into the list setup on the main thread.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the search field's window, and only when the input method manager
        // reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(
                    /* windowToken = */ binding.searchInput.getWindowToken(),
                    /* flags = */ STATE_IDLE);
        }
    }
}
