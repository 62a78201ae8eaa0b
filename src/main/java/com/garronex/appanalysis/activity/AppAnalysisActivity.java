/*
 * Shows how much storage each installed app uses, either as a size-sorted list or as a pie chart,
 * and needs the usage-access permission to do so. onCreate checks that permission and either
 * starts a scan or shows a dialog that opens the usage-access settings with request code 1024, and
 * onActivityResult checks it again when that screen returns. Each scan runs on a worker thread
 * that replaces appInfos, fills in sizes through StorageStatsUtil, sorts largest first and posts
 * to handler. The handler then refreshes the list adapter for what 0, or builds pie slices for
 * what 1 with the remainder total in obj.
 */
package com.garronex.appanalysis.activity;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garronex.appanalysis.aachartcorelib.aachartcreator.AAChartModel;
import com.garronex.appanalysis.aachartcorelib.aachartcreator.AASeriesElement;
import com.garronex.appanalysis.aachartcorelib.aaoptionsmodel.AAStyle;
import com.garronex.filemanager.R;
import com.garronex.filemanager.base.BaseActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.storage.stats.StorageStatsUtil;
import app.analysis.adapter.AppListAdapter;
import app.info.AppInfo;
import app.binding.AnalysisBinding;
import app.analysis.dialog.AnalysisModeListener;
import app.analysis.dialog.DialogConfirmListener;
import app.analysis.dialog.DismissDialogListener;
import app.analysis.dialog.FinishEventListener;
import app.dialog.PopupState;
import app.filemanager.ui.AppStartup;
import app.media.load.FileCopyManager;
import app.media.load.FileUtils;
import app.media.load.PrefsManager;
import app.storage.file.StorageManager2;

public class AppAnalysisActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    public PopupState viewModel;
    public AnalysisBinding binding;
    public AppListAdapter adapter;
    /**
     * Read from the app_analysis_tag preference, with 1 as the default. The value 3 selects
     * startScanAndSum, and any other value goes to startScan, which also passes it on to listApps.
     */
    public int analysisMode ;
    /**
     * Each worker thread replaces this list rather than filling it in place, so the adapter built
     * in onCreate keeps the old list until the handler reassigns adapter.items.
     */
    public List<AppInfo> appInfos = new ArrayList<>();
    public long totalMemory;
    /**
     * Stops startScanAndSum from starting a second scan. It is set before the worker thread
     * starts.
     */
    public boolean isLoading;
    public FileCopyManager permissionHelper;
    /**
     * Only assigned in onCreate when the permission is missing. onActivityResult shows it again if
     * the settings screen returns without the permission.
     */
    public MessageDialog dialog;
    /**
     * Handles two kinds of result. Request code 1024 comes from the usage-access settings screen,
     * and a scan starts if the permission is now held. Any other code is a document-tree grant,
     * which succeeds only when the returned URI equals the one fixed tree string. Any exception in
     * either branch is logged at info level and dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1024) {
                // Still no permission, so the same prompt is shown again and no scan starts. In
                // this class, 1024 is only requested from that dialog's OK button, which is what
                // creates dialog.
                if (!hasUsageStatsPermission()) {
                    dialog.show();
                    return;
                }
                // Same mode choice as at the end of onCreate.
                if (analysisMode == 3) startScanAndSum();
                else startScan();
                return;
            }

            // A null intent or a null URI falls to the else branch, the same as any non-matching
            // URI.
            if (data != null&&data.getData() != null&&TextUtils.equals(data.getData().toString(),"content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                // The URI is saved under the absolute path of the external storage directory, then
                // AppStartup.appsLoaded is raised and a success tip is shown.
                StorageManager2.getInstance().saveTreeUri(FileUtils.getExternalStorageDir().getAbsolutePath(), data.getData());
                AppStartup.appsLoaded = true;
                PopTip.show(getString(R.string.data_access_granted_success));
            } else {
                // This dialog cannot be cancelled. Its OK button hands off to
                // DialogConfirmListener, and Cancel only dismisses it.
                MessageDialog.show(this.getString(R.string.data_access_has_not_granted), this.getString(R.string.grantAccess), this.getString(R.string.confirm), this.getString(R.string.cancel))
                        .setOkButtonClickListener(new DialogConfirmListener(this)).setCancelButtonClickListener(DismissDialogListener.INSTANCE).setCancelable(false);
            }
        } catch (Exception e) {
            Log.i("e","e:"+e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_analysis);
        // 从 ViewModelStore 中取出已有的 ViewModel，没有则用工厂创建并存入
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(this.getApplication());
        viewModel = new ViewModelProvider(this, factory).get(PopupState.class);
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the empty appInfos list. Later scans swap in new lists through
        // adapter.items.
        adapter = new AppListAdapter(this, appInfos);
        binding.recyclerView.setAdapter(adapter);
        // The popup state needs the activity as its context, a PopupWindow and, set further down,
        // an anchor view.
        viewModel.context = this;
        viewModel.popupWindow = new PopupWindow(this);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The initialized flag picks the spinner tint: the primary colour when set, the accent
        // colour otherwise.
        if (app.filemanager.ui.FileUtils.initialized) {
            binding.progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        } else {
            binding.progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
        if(app.filemanager.ui.FileUtils.initialized){
            binding.chartView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            // This resource call replaces the transparent background set just above.
            binding.chartView.setBackgroundResource(R.color.app_background_color);//为图表单独写个背景颜色
        }
        setStatusViewHeight(binding.headerView);
        analysisMode = PrefsManager.getInstance(this).getInt("app_analysis_tag", 1);
        viewModel.anchorView = binding.emptyView;
        // Without usage access no scan starts here. The scan waits for onActivityResult after the
        // user comes back from settings.
        if (!hasUsageStatsPermission()) {
             dialog = MessageDialog.show(getResources().getString(R.string.lack_of_permissions),getString(R.string.permission_instructions),getResources().getString(R.string.confirm),getResources().getString(R.string.cancel)).setOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    MessageDialog dialog = (MessageDialog) baseDialog;
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    // 1024 is the request code that onActivityResult matches to check the
                    // permission again and start the scan.
                    startActivityForResult(intent, 1024);
                    return false;
                }
            }).setCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    MessageDialog dialog = (MessageDialog) baseDialog;
                    dialog.dismiss();
                    return false;
                }
            }).setCancelable(false);

        } else {
            if (analysisMode == 3) startScanAndSum();
            else startScan();
        }
        permissionHelper=new FileCopyManager(this);
        // Both observers are tied to this activity's lifecycle, so they stop getting updates once
        // it is destroyed.
        viewModel.showLive.observe(this,new FinishEventListener(this));
        viewModel.countLive.observe(this,new AnalysisModeListener(this));
    }

    /**
     * List-mode scan. It clears errorState, then on a new thread lists apps for the current
     * analysisMode, loads each app's sizes, sorts them largest first and posts what 0 to handler.
     */
    public void startScan() {
        viewModel.errorState.set(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int currentVersion = Build.VERSION.SDK_INT;
                // Assigned on the worker thread. The handler reads this field after the message
                // arrives, which is how the new list reaches the UI thread.
                appInfos = StorageStatsUtil.listApps(AppAnalysisActivity.this, analysisMode);
                Calendar startDate = Calendar.getInstance();

                // 获取结束时间毫秒数
                long endTime = startDate.getTimeInMillis();

                // 向前推一年
                startDate.add(Calendar.YEAR, -1);

                // 获取开始时间毫秒数
                long beginTime = startDate.getTimeInMillis();

                // 通过UsageStatsManager的`queryUsageStats`方法批量获取统计信息
                UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
                // If the service is null, nothing is loaded, sorted or posted, so the handler
                // never runs for this scan.
                if (usageStatsManager != null) {
                    usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY,beginTime,endTime);
                    // Reset to zero before the per-app loads. The handler copies whatever value it
                    // holds afterwards into totalMemory.
                    StorageStatsUtil.totalBytes = 0;
                    // API 26 and up use loadStorageStats. Older versions use loadPackageSize and
                    // then wait three seconds before sorting.
                    if (currentVersion >= Build.VERSION_CODES.O) {
                        // 8.0以上采用
                        for (final AppInfo info : appInfos) {
                            StorageStatsUtil.loadStorageStats(AppAnalysisActivity.this, info.packageName, info);
                        }
                    } else {
                        // 8.0以下采用
                        for (final AppInfo info : appInfos) {
                            StorageStatsUtil.loadPackageSize(AppAnalysisActivity.this, info.packageName, info);
                        }
                        try {
                            // Only this scan pauses here. startScanAndSum calls the same loader
                            // with no wait.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // 按数据大小从大到小排序
                    Collections.sort(appInfos, new Comparator() {
                        @Override
                        public int compare(Object o, Object t1) {
                            // Comparing t1 against o puts larger sizes first. For o = 5 and t1 =
                            // 9, 9 > 5 returns 1, so o sorts after t1. Equal sizes return 0 and
                            // keep their order, since Collections.sort is stable.
                            long dataSize = ((AppInfo)t1).dataSize;
                            long dataSize1 = ((AppInfo)o).dataSize;
                            if (dataSize > dataSize1) {
                                return 1;
                            } else if (dataSize < dataSize1) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                    // what 0 tells the handler to refresh the list instead of drawing the chart.
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the activity. Both workers post here so that views are only touched from that
     * thread. what 0 refreshes the list, and any other value builds pie data from appInfos.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                viewModel.loadingState.set(false);
                totalMemory = StorageStatsUtil.totalBytes;
                adapter.items = appInfos;
                // The adapter also gets the total byte count along with the new list.
                adapter.totalBytes = totalMemory;
                adapter.notifyDataSetChanged();
            } else {
                viewModel.loadingState.set(false);
                totalMemory = StorageStatsUtil.totalBytes;
                // msg.obj must hold a Long, as the message from startScanAndSum does.
                long otherAppsSize = (long) msg.obj;
                // More than 13 apps gives exactly 14 slices: the 13 largest, then one "other"
                // slice. With 20 apps, indices 0 to 12 become slices, and the sizes of indices 13
                // to 19 arrive already summed in otherAppsSize.
                if(appInfos.size()>13){
                    Object[][] datas = new Object[14][];
                    for (int i = 0; i < 13; i++) {
                        // Bytes become MB by dividing by 1024 twice as a float, then rounding
                        // half-up to two places. For example, 1,572,864 bytes gives 1.5, and
                        // 5,000,000 bytes gives 4.768… which rounds to 4.77.
                        Object[] objects = {appInfos.get(i).title, new BigDecimal(((float) appInfos.get(i).dataSize / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()};
                        datas[i] = objects;
                    }
                    // This slice is the sum of the remaining apps in MB, rounded like the slices
                    // above.
                    Object[] objects0 = {getResources().getString(R.string.other), new BigDecimal(((float) otherAppsSize / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()};
                    datas[13] = objects0;
                    drawPieChart(datas);
                }else {
                    // With 13 or fewer apps, every app gets a slice, plus one trailing "other"
                    // slice. startScanAndSum sends 0 for such lists, so that slice shows 0.0. For
                    // 5 apps, i is 6 and the other slice lands at index 5, and an empty list gives
                    // only the other slice.
                    int i = appInfos.size() + 1;
                    Object[][] datas = new Object[i][];
                    for (int a = 0; a < appInfos.size(); a++) {
                        Object[] objects = {appInfos.get(a).title, new BigDecimal(((float) appInfos.get(a).dataSize / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()};
                        datas[a] = objects;
                    }
                    Object[] objects0 = {getResources().getString(R.string.other), new BigDecimal(((float) otherAppsSize / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()};
                    datas[i - 1] = objects0;
                    drawPieChart(datas);
                }
            }
        }
    };

    /**
     * Only MODE_ALLOWED counts as granted, so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all
     * return false. checkOpNoThrow reports a denial through the mode instead of throwing.
     */
    public boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Draws datas as a single pie series, where each row is a name and MB value pair. The theme
     * has 14 colours, which is the most slices handleMessage ever builds.
     */
    public void drawPieChart(Object[][] datas) {
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("pie")
                .dataLabelsEnabled(true)
                .colorsTheme(new String[]{
                        "#2C90F0",
                        "#7371F6",
                        "#12A450",
                        "#3B6AA0",
                        "#298FD7",
                        "#F65C95",
                        "#CF2923",
                        "#2D40CA",
                        "#099B91",
                        "#27BEF0",
                        "#F3892B",
                        "#DC51BD",
                        "#693BC9",
                        "#8E5B57"
                })
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .type("pie")
                                .data(datas)
                                .name("\u5927\u5c0f(MB)")
                });
        // When app.filemanager.ui.FileUtils.initialized is set, the background and label colours are overridden.
        if(app.filemanager.ui.FileUtils.initialized){
            // Swaps in a black background with grey axis and data-label text.
            aaChartModel.backgroundColor("#000000")//颜色字符串设置
                    .axesTextColor("#737373")
                    .dataLabelsStyle(AAStyle.style("#737373"));//颜色字符串设置
        }
        binding.chartView.aa_drawChartWithChartModel(aaChartModel);
    }

    /**
     * Pie-mode scan. It sets errorState and refuses to start while isLoading is set. Then on a
     * worker thread it lists apps with mode 1, loads sizes, sorts largest first, adds up every app
     * past the 13th and posts what 1 with that sum.
     */
    public void startScanAndSum() {
        viewModel.errorState.set(true);
        // A repeat call while isLoading is set only posts a reset of loadingState and returns
        // without scanning.
        if (isLoading) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    viewModel.loadingState.set(false);
                }
            });
            return;
        } else {
            // Set on the calling thread before the worker starts, so a second call on the same
            // thread sees it.
            isLoading = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int currentVersion = Build.VERSION.SDK_INT;
                // Mode 1 is always passed here, whatever analysisMode holds, unlike startScan.
                appInfos = StorageStatsUtil.listApps(AppAnalysisActivity.this, 1);
                Calendar startDate = Calendar.getInstance();

                // 获取结束时间毫秒数
                long endTime = startDate.getTimeInMillis();

                // 向前推一年
                startDate.add(Calendar.YEAR, -1);

                // 获取开始时间毫秒数
                long beginTime = startDate.getTimeInMillis();

                // 通过UsageStatsManager的`queryUsageStats`方法批量获取统计信息
                UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
                // If the service is null, nothing is posted and the handler never runs for this
                // scan.
                if (usageStatsManager != null) {
                    usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, beginTime,
                            endTime);
                    // Reset as in startScan, but unlike startScan no pause follows the pre-26
                    // loader.
                    StorageStatsUtil.totalBytes = 0;
                    if (currentVersion >= Build.VERSION_CODES.O) {
                        // 8.0以上采用
                        for (final AppInfo info : appInfos) {
                            StorageStatsUtil.loadStorageStats(AppAnalysisActivity.this, info.packageName, info);
                        }
                    } else {
                        // 8.0以下采用
                        for (final AppInfo info : appInfos) {
                            StorageStatsUtil.loadPackageSize(AppAnalysisActivity.this, info.packageName, info);
                        }
                    }
                    // 按数据大小从大到小排序
                    Collections.sort(appInfos, new Comparator() {
                        @Override
                        public int compare(Object o, Object t1) {
                            // Same largest-first comparator as in startScan.
                            long dataSize = ((AppInfo)t1).dataSize;
                            long dataSize1 = ((AppInfo)o).dataSize;
                            if (dataSize > dataSize1) {
                                return 1;
                            } else if (dataSize < dataSize1) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                    // 前13项单独显示，其余的合计为“其他”
                    long otherAppsSize = 0;
                    if(appInfos.size()>13){
                        // Summing starts at index 13, to match the 13 named slices. For example,
                        // 16 apps whose last three sizes are 100, 50 and 25 bytes send 175.
                        for (int a = 13;a<appInfos.size();a++){
                            otherAppsSize+=appInfos.get(a).dataSize;
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    // The long is autoboxed to a Long, which handleMessage casts back.
                    message.obj = otherAppsSize;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
}
