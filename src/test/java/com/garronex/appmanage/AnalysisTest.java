/*
 * Drives the storage analysis screen under Robolectric against three fake user apps whose code,
 * data and cache sizes are registered with the shadow StorageStatsManager. Setup runs in this
 * order: reset the preferences and storage singletons, install the apps, grant usage-stats access
 * and storage, then run AppStartup.initialize, and only then does each test build the activity.
 * Each test polls with AppTestSupport.waitFor until worker threads fill the adapter or chart. The
 * tests check size ordering, chart slices, the per-app sheet and its folder button, and the
 * all-apps mode switch. The @After hook drains pending posts and closes dialogs so none reach the
 * next test.
 */
package com.garronex.appmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Process;
import android.os.storage.StorageManager;

import com.garronex.appanalysis.activity.AppAnalysisActivity;
import com.garronex.appanalysis.aachartcorelib.aachartcreator.AAChartView;
import com.garronex.appanalysis.aachartcorelib.aachartcreator.AASeriesElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActionPanelBinding;
import app.binding.TagSelectBinding;
import app.info.AppInfo;
import app.storage.file.StorageManager2;
import app.zenvano.ui.DialogHelper;
import app.filemanager.ui.AppStartup;
import app.media.load.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
    private Application app;

    /** A package whose code, data and cache sizes Robolectric's StorageStatsManager reports. */
    private void installWithSizes(String packageName, String label, long code, long data, long cache) throws Exception {
        // Each fake app gets a 16-byte APK; the sizes that matter here come from the StorageStats
        // built below, not from that file.
        AppTestSupport.install(packageName, label, false, 16);
        // The three longs go in as code, data, cache, the order the creator reads its fields back.
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(code);
        parcel.writeLong(data);
        parcel.writeLong(cache);
        // Rewinding to the start is required, or the creator would read past the written longs.
        parcel.setDataPosition(0);
        StorageStats stats = StorageStats.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The stats are keyed by the default volume, the package and this process's user, so a
        // lookup for that package on that user finds them.
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /** Dialogs of one test must not outlive it. */
    @After
    public void closeDialogs() throws InterruptedException {
        com.garronex.appmanage.AppTestSupport.settle();
    }

    @Before
    public void appsWithSizesAndUsageAccess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The preferences singleton outlives a test; each test starts with its own app data.
        PrefsManager.instance = null;
        installWithSizes("com.example.small", "Small", 100, 50, 10);
        // Big holds 5, 3 and 2 MiB (5L << 20 = 5,242,880 bytes), far above Mid (1000, 500, 100)
        // and Small (100, 50, 10), which fixes the expected order Big, Mid, Small.
        installWithSizes("com.example.big", "Big", 5L << 20, 3L << 20, 2L << 20);
        installWithSizes("com.example.mid", "Mid", 1000, 500, 100);
        // Marks the usage-stats app op as allowed for this app's own uid and package, so the
        // screen sees usage access as granted.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        com.garronex.filemanager.FileManagerTest.grantStorage(app);
        // Cleared after storage is granted, like the preferences singleton, so no instance from an
        // earlier test carries over.
        StorageManager2.instance = null;
        AppStartup.initialize(app);
    }

    /**
     * Keeps adapter order, so indexOf on the result gives each app's rank.
     */
    private static List<String> titles(List<AppInfo> apps) {
        List<String> titles = new ArrayList<>();
        for (AppInfo info : apps) titles.add(info.title);
        return titles;
    }

    @Test
    public void userAppsAreListedLargestFirstWithTheirTotal() throws Exception {
        AppAnalysisActivity activity = Robolectric.buildActivity(AppAnalysisActivity.class).setup().get();
        // The list is filled off the main thread; at least three, because other packages may be
        // listed besides the fakes.
        AppTestSupport.waitFor(() -> activity.adapter.items != null && activity.adapter.items.size() >= 3);
        List<String> titles = titles(activity.adapter.items);
        assertTrue(titles.indexOf("Big") < titles.indexOf("Mid"));
        assertTrue(titles.indexOf("Mid") < titles.indexOf("Small"));
        // Big's dataSize is 8 MiB, that is code 5 plus data 3; its 2 MiB cache is not counted.
        assertEquals(8L << 20, activity.adapter.items.get(titles.indexOf("Big")).dataSize);
        // Lower bound is code plus data of all three: 8 MiB + (1000 + 500) + (100 + 50); the >=
        // leaves room for other listed packages.
        assertTrue(activity.adapter.totalBytes >= (8L << 20) + 1500L + 150L);
    }

    @Test
    public void chartModeDrawsOneSliceAnAppPlusOther() throws Exception {
        // Stored before the activity is created so it starts in the mode saved as 3, the chart
        // mode named by this test.
        app.getSharedPreferences("acme", Context.MODE_PRIVATE).edit().putInt("app_analysis_tag", 3).commit();
        AppAnalysisActivity activity = Robolectric.buildActivity(AppAnalysisActivity.class).setup().get();
        AppTestSupport.waitFor(() -> activity.binding.chartView.chartModel != null);
        Object[] data = ((AASeriesElement) activity.binding.chartView.chartModel.series[0]).data;
        // One slice per listed app plus one extra, the "other" slice in the test's name.
        assertEquals(activity.appInfos.size() + 1, data.length);
        Object[] big = (Object[]) data[0];
        assertEquals("Big", big[0]);
    }

    /**
     * Depth-first search that scans children from last to first, so a later-added view such as a
     * sheet's chart is found before an earlier one.
     */
    private static AAChartView chartIn(android.view.View view) {
        if (view instanceof AAChartView) return (AAChartView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = ((android.view.ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                AAChartView found = chartIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the largest app's row, which opens its sheet. */
    private static void openFirstRow(AppAnalysisActivity activity) {
        AppTestSupport.layout(activity.binding.recyclerView);
        // The view holder only exists after layout; position 0 is the largest app, Big.
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void aRowShowsThatAppsCodeDataAndCache() throws Exception {
        // Creating Big's folder under Android/data is what separates this test from the one where
        // the folder is missing.
        java.io.File data = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Android/data/com.example.big");
        data.mkdirs();
        AppAnalysisActivity activity = Robolectric.buildActivity(AppAnalysisActivity.class).setup().get();
        AppTestSupport.waitFor(() -> activity.adapter.items != null && activity.adapter.items.size() >= 3);
        openFirstRow(activity);
        AppTestSupport.waitFor(() -> chartIn(activity.getWindow().getDecorView()) != null
                && chartIn(activity.getWindow().getDecorView()).chartModel != null);
        Object[] slices = ((AASeriesElement) chartIn(activity.getWindow().getDecorView()).chartModel.series[0]).data;
        // Slice values are in MiB: 5L << 20 bytes of code gives 5.0, then data 3.0, then cache
        // 2.0, in that order.
        assertEquals(5.0f, ((Object[]) slices[0])[1]);
        assertEquals(3.0f, ((Object[]) slices[1])[1]);
        assertEquals(2.0f, ((Object[]) slices[2])[1]);

        // The sheet's folder button lists the app's folders in the file list.
        String folders = activity.getString(com.garronex.appmanage.R.string.app_folders);
        android.view.View decor = activity.getWindow().getDecorView();
        com.garronex.filemanager.FileManagerTest.findText(decor, folders).performClick();
        // Peeking polls without consuming the intent, so the next line can still take it.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(com.garronex.zenvano.activity.ZenvaNoActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The folder list handed to the file screen starts with Big's data folder made above.
        assertEquals(data.getPath(), DialogHelper.fileItems.get(0).getPath());
    }

    @Test
    public void theModePopupSwitchesToAllAppsAndRemembersIt() throws Exception {
        AppTestSupport.install("com.example.system", "SystemPart", true, 16);
        AppAnalysisActivity activity = Robolectric.buildActivity(AppAnalysisActivity.class).setup().get();
        // Waiting until loading stops keeps the mode switch from racing the first load.
        AppTestSupport.waitFor(() -> activity.adapter.items != null && activity.adapter.items.size() >= 3 && !activity.viewModel.loadingState.get());
        // The default mode lists user apps only, so the system app is absent.
        assertTrue(!titles(activity.adapter.items).contains("SystemPart"));
        ((ActionPanelBinding) activity.binding).popupButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((TagSelectBinding) activity.viewModel.helper).optionTwoRow.performClick();
        // Choosing option two stores 2; the fallback 1 would show the write never happened.
        assertEquals(2, PrefsManager.getInstance(activity).getInt("app_analysis_tag", 1));
        AppTestSupport.waitFor(() -> titles(activity.adapter.items).contains("SystemPart"));
    }

    @Test
    public void withoutAndroidDataTheSheetAsksForTheFolderPicker() throws Exception {
        // No Android/data folder is created here, so the folder button leads to the confirm and
        // picker path.
        AppAnalysisActivity activity = Robolectric.buildActivity(AppAnalysisActivity.class).setup().get();
        AppTestSupport.waitFor(() -> activity.adapter.items != null && activity.adapter.items.size() >= 3);
        openFirstRow(activity);
        android.view.View decor = activity.getWindow().getDecorView();
        String folders = activity.getString(com.garronex.appmanage.R.string.app_folders);
        AppTestSupport.waitFor(() -> com.garronex.filemanager.FileManagerTest.findText(decor, folders) != null);
        com.garronex.filemanager.FileManagerTest.findText(decor, folders).performClick();
        String ok = activity.getString(com.garronex.appmanage.R.string.text_confirm);
        AppTestSupport.waitFor(() -> com.garronex.filemanager.FileManagerTest.findText(decor, ok) != null);
        com.garronex.filemanager.FileManagerTest.findText(decor, ok).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Confirming starts the system tree picker, whose result the test feeds back below.
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // Reset first, so the assertion can only pass if handling the picker result loaded the
        // apps again.
        AppStartup.appsLoaded = false;
        activity.onActivityResult(picker.requestCode, android.app.Activity.RESULT_OK, new android.content.Intent().setData(
                android.net.Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")));
        assertTrue(AppStartup.appsLoaded);
    }
}
