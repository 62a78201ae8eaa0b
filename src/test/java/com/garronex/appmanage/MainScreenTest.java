/*
 * Exercises MainActivity, the app-list screen, against two fake user apps and one system app under
 * Robolectric. @Before resets the preferences singleton, installs the apps and runs
 * AppStartup.initialize, and only then builds the activity, as on a later start. Tests find the
 * user and system tab fragments in the fragment manager, lay out their RecyclerViews so rows
 * exist, tap rows and menu items, and poll with AppTestSupport.waitFor for results posted from
 * worker threads. They cover search, selection, the info dialog and action sheet, package removal,
 * the drawer and more menu, sorting, APK and icon export with cancel, permission results, back
 * handling and the update notice.
 */
package com.garronex.appmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.appmanage.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.bean.AppBean;
import app.filemanager.ui.AppStartup;
import app.media.load.PrefsManager;
import com.garronex.appanalysis.activity.AppAnalysisActivity;
import com.garronex.appfile.activity.AppFileActivity;
import common.data.store.local.settings.SettingsStore;
import app.list.fragment.AppListFragment;
import app.manage.list.SecondaryItemListPage;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;

    /** Dialogs of one test must not outlive it. */
    @After
    public void closeDialogs() throws InterruptedException {
        com.garronex.appmanage.AppTestSupport.settle();
    }

    @Before
    public void startWithApps() throws Exception {
        // The preferences singleton outlives a test; each test starts with its own app data.
        PrefsManager.instance = null;
        // APK sizes of 4096 for Maps and 2048 for Notes are checked again by the export test.
        AppTestSupport.install("com.example.notes", "Notes", false, 2048);
        AppTestSupport.install("com.example.maps", "Maps", false, 4096);
        AppTestSupport.install("com.example.system", "SystemPart", true, 1024);
        // A later start: the application runs the start-up work before MainActivity opens.
        AppStartup.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls until the user tab exists, has its adapter and has loaded apps, since loading runs off
     * the main thread.
     */
    private AppListFragment userPage() throws Exception {
        AppTestSupport.waitFor(() -> page(SecondaryItemListPage.class) != null && page(SecondaryItemListPage.class).adapter != null
                && !page(SecondaryItemListPage.class).allApps.isEmpty());
        return page(SecondaryItemListPage.class);
    }

    /**
     * Returns the first fragment of that type; the cast means the type must be an AppListFragment
     * kind.
     */
    private AppListFragment page(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (AppListFragment) f;
        }
        return null;
    }

    private static List<String> packages(List<AppBean> apps) {
        List<String> names = new ArrayList<>();
        for (AppBean app : apps) names.add(app.packageName);
        return names;
    }

    @Test
    public void userTabListsInstalledUserAppsOnly() throws Exception {
        List<String> names = packages(userPage().adapter.items);
        assertTrue(names.contains("com.example.notes"));
        assertTrue(names.contains("com.example.maps"));
        assertTrue(!names.contains("com.example.system"));
    }

    /**
     * Layout on a 1080x1920 screen is needed before a view holder exists; a position beyond the
     * laid-out rows would give a null holder.
     */
    private View row(AppListFragment page, int position) {
        RecyclerView list = page.recyclerView;
        AppTestSupport.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Same exact-text, depth-first search as the other test helpers, shared within this package.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchFiltersTheTabAndBackClosesIt() throws Exception {
        AppListFragment page = userPage();
        activity.btnSearchOpen.performClick();
        assertEquals(View.VISIBLE, activity.searchBar.getVisibility());
        // Only Maps has "maps" in its package, so the filtered list shrinks to one.
        activity.searchInput.setText("maps");
        AppTestSupport.waitFor(() -> page.adapter.items.size() == 1);
        assertEquals("com.example.maps", page.adapter.items.get(0).packageName);
        assertEquals("maps", page.adapter.keyword);
        // The name is matched in lower case too: "Part" finds SystemPart, whose package lacks it.
        activity.searchInput.setText("Part");
        // The system tab's adapter receives the keyword too, stored as "part", which shows the
        // keyword is lower-cased.
        AppListFragment system = page(app.manage.list.PrimaryItemListPage.class);
        AppTestSupport.waitFor(() -> "part".equals(system.adapter.keyword));
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchBar.getVisibility());
        // Identity, not equality: closing search puts the unfiltered list object back into the
        // adapter.
        AppTestSupport.waitFor(() -> page.adapter.items == page.allApps);
    }

    @Test
    public void longPressStartsSelectionAndTapsToggleTheCount() throws Exception {
        AppListFragment page = userPage();
        // A long press enters selection mode with one app, and the title shows the count; a plain
        // tap then adds a second.
        row(page, 0).performLongClick();
        AppTestSupport.waitFor(() -> "已选择1项".contentEquals(activity.titleText.getText()));
        row(page, 1).performClick();
        AppTestSupport.waitFor(() -> "已选择2项".contentEquals(activity.titleText.getText()));
        activity.onBackPressed();
        // Back leaves selection mode rather than closing the screen.
        assertTrue(!activity.userSelectionActive);
    }

    @Test
    public void rowTapShowsTheAppInfoDialog() throws Exception {
        AppListFragment page = userPage();
        String packageName = page.adapter.items.get(0).packageName;
        row(page, 0).performClick();
        // "2.1" is the version name AppTestSupport.install gives every fake app, so finding it
        // shows the dialog filled in.
        AppTestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), "2.1") != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), packageName));
    }

    @Test
    public void removedPackageIsDroppedFromTheList() throws Exception {
        AppListFragment page = userPage();
        AppBean maps = null;
        for (AppBean app : page.allApps) if (app.packageName.equals("com.example.maps")) maps = app;
        // The batch uninstall records the apps it asked to remove.
        activity.installedApps.add(maps);
        // The package is removed from the shadow package manager before the broadcast, so any
        // reload no longer sees it.
        shadowOf(activity.getPackageManager()).removePackage("com.example.maps");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        AppTestSupport.waitFor(() -> !packages(page.allApps).contains("com.example.maps"));
        // Only the removed package drops out; Notes stays.
        assertTrue(packages(page.allApps).contains("com.example.notes"));
    }

    @Test
    public void drawerOpensStorageAnalysisAndAppFolders() {
        // Each menu action starts one activity, read in turn as the next started intent.
        activity.navigationView.getMenu().performIdentifierAction(com.garronex.appmanage.R.id.nav_analysis, 0);
        assertEquals(AppAnalysisActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.navigationView.getMenu().performIdentifierAction(com.garronex.appmanage.R.id.nav_app_file, 0);
        assertEquals(AppFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreMenuSwitchesThemeAndShowsHelp() throws Exception {
        activity.btnMore.performClick();
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.layout_mode).performClick();
        // The theme setting moves from its default 0 to 1 and the activity's themeMode follows.
        assertEquals(1, SettingsStore.getInt("theme", 0));
        assertEquals(1, activity.themeMode);
        activity.btnHelp.performClick();
        AppTestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), "帮助") != null);
    }

    /**
     * The partial-management sheet appears asynchronously, so the item is waited for until it is
     * shown before the click.
     */
    private void partialManagement(int item) throws Exception {
        activity.btnMore.performClick();
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.layout_partial_management).performClick();
        View decor = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> decor.findViewById(item) != null && decor.findViewById(item).isShown());
        decor.findViewById(item).performClick();
    }

    @Test
    public void partialManagementSelectsAllAndExportsTheApks() throws Exception {
        com.garronex.filemanager.FileManagerTest.grantStorage(RuntimeEnvironment.getApplication());
        AppListFragment page = userPage();
        // With no long-press before, select all enters selection mode and counts the apps.
        partialManagement(com.garronex.appmanage.R.id.layout_select_all);
        // With no earlier long press, select all puts every loaded app in the title's count.
        AppTestSupport.waitFor(() -> ("已选择" + page.allApps.size() + "项").contentEquals(activity.titleText.getText()));
        // A slow source: Notes, exported last, reads from a pipe that the test feeds.
        java.io.File notesApk = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "com.example.notes.apk");
        assertTrue(notesApk.delete());
        // mkfifo must exist on the host and exit with 0; reads of the pipe block until the test
        // writes, so the Notes copy stalls partway.
        assertEquals(0, new ProcessBuilder("mkfifo", notesApk.getPath()).start().waitFor());
        partialManagement(com.garronex.appmanage.R.id.layout_export);
        AppTestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), "确定") != null);
        findText(activity.getWindow().getDecorView(), "确定").performClick();
        // Exported files are named title, underscore, version name, so Maps gives Maps_2.1.apk.
        java.io.File backup = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ExampleVendor/AppBackup");
        // Opening the pipe read-write supplies its writer end, so the export's read can proceed.
        try (java.io.RandomAccessFile feed = new java.io.RandomAccessFile(notesApk, "rw")) {
            feed.write(new byte[1000]);
            // Maps is copied in full (its 4096-byte APK) while Notes has received only the first
            // 1000 bytes.
            AppTestSupport.waitFor(() -> new java.io.File(backup, "Maps_2.1.apk").length() == 4096
                    && new java.io.File(backup, "Notes_2.1.apk").length() == 1000);
            // The progress dialog's cancel stops the export, in the middle of a copy.
            activity.progressDialog.cancelButton.performClick();
            // The cancel sets the flag on both the activity and its exporter.
            assertTrue(activity.isCancelled && activity.exporter.cancelled);
            // More bytes unblock the pending read, so the copy loop runs again while cancelled.
            feed.write(new byte[1000]);
        }
        // The cut-short copy is removed and not counted as done.
        AppTestSupport.waitFor(() -> !new java.io.File(backup, "Notes_2.1.apk").exists());
        // Drains the export's last posts before the counts are read.
        AppTestSupport.settle();
        // Notes was cut short, so fewer apps than the total count as copied.
        assertTrue(activity.exporter.copiedCount < activity.totalCount);
    }

    @Test
    public void actionSheetCopiesThePackageNameAndAsksToUninstall() throws Exception {
        AppListFragment page = userPage();
        String packageName = page.adapter.items.get(0).packageName;
        RecyclerView list = page.recyclerView;
        // Called only for its layout, so the view holder for position 0 exists.
        row(page, 0);
        ((app.ui.adapter.AppListAdapter.AppViewHolder) list.findViewHolderForAdapterPosition(0)).checkedMark.performClick();
        View decor = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.copy_package) != null);
        decor.findViewById(com.garronex.appmanage.R.id.copy_package).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(packageName, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((app.ui.adapter.AppListAdapter.AppViewHolder) list.findViewHolderForAdapterPosition(0)).checkedMark.performClick();
        AppTestSupport.waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.uninstall) != null && decor.findViewById(com.garronex.appmanage.R.id.uninstall).isShown());
        decor.findViewById(com.garronex.appmanage.R.id.uninstall).performClick();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall intent targets the app by a package: URI built from its name.
        assertEquals("package:" + packageName, uninstall.getDataString());
    }

    @Test
    public void storagePermissionResultsAskAgainOrPrepareTheBackupFolders() throws Exception {
        com.garronex.filemanager.FileManagerTest.grantStorage(RuntimeEnvironment.getApplication());
        // All-files access turned down: the dialog asks again through the settings screen.
        shadowOf((android.app.AppOpsManager) activity.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), activity.getPackageName(),
                android.app.AppOpsManager.MODE_ERRORED);
        // Request code 6 with result 0 (RESULT_CANCELED) and no data stands for the user returning
        // from the all-files settings screen.
        activity.onActivityResult(6, 0, null);
        String retry = activity.getString(com.garronex.appmanage.R.string.text_secondary_authorization_permission);
        AppTestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), retry) != null);
        findText(activity.getWindow().getDecorView(), retry).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.intent.getAction());
        // The retry uses the same request code 6, so its result is handled the same way again.
        assertEquals(6, asked.requestCode);
        // Storage permission granted: the backup folders are made.
        activity.onRequestPermissionsResult(0x400, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        java.io.File vendor = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ExampleVendor");
        // Granting makes both backup folders under the vendor folder.
        AppTestSupport.waitFor(() -> new java.io.File(vendor, "AppBackup").isDirectory() && new java.io.File(vendor, "IconBackup").isDirectory());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnTheSecondPress() throws Exception {
        // Without animation the drawer opens at once, so the back press below sees it open.
        activity.drawerLayout.openDrawer(android.view.Gravity.LEFT, false);
        activity.onBackPressed();
        // The drawer took that press: the exit rule hasn't started counting.
        assertEquals(0L, activity.lastBackPressTime);
        activity.drawerLayout.closeDrawer(android.view.Gravity.LEFT, false);
        // The first press with the drawer closed only starts the exit rule.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        // A second press right after finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNoticeReplyOffersTheUpdateInTheDrawer() throws Exception {
        app.manage.update.NoticeDialogHelper helper = app.manage.update.NoticeDialogHelper.instance;
        // The reply's two fields, nvItem and update, are JSON strings of their own, hence the
        // double escaping; update carries vs 99.
        String reply = "{\"nvItem\":\"{\\\"id\\\":7,\\\"title\\\":\\\"本周的重要公告说明\\\",\\\"txt\\\":\\\"本周公告\\\"}\","
                + "\"update\":\"{\\\"title\\\":\\\"新版本\\\",\\\"txt\\\":\\\"修复问题\\\",\\\"ok\\\":\\\"更新\\\","
                + "\\\"cancel\\\":\\\"取消\\\",\\\"okUrl\\\":\\\"https://updates.example/app\\\",\\\"vs\\\":99}\"}";
        okhttp3.Request request = new okhttp3.Request.Builder().url("https://updates.example/param/get").build();
        okhttp3.Response response = new okhttp3.Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1)
                .code(200).message("OK").body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), reply)).build();
        // onResponse is called directly with a built response and a null call, so no network
        // request is made.
        new app.manage.update.UpdateCheckCallback(helper, activity, activity.navigationView, activity.drawerLayout).onResponse(null, response);
        AppTestSupport.waitFor(() -> activity.navigationView.getMenu().findItem(com.garronex.appmanage.R.id.nav_update).isVisible());
        assertEquals("新版本", activity.navigationView.getMenu().findItem(com.garronex.appmanage.R.id.nav_update).getTitle().toString());
        // The version from vs is kept under UpdateVS.
        assertEquals(99, helper.prefs.getInt("UpdateVS", 0));
        assertNotNull(findText(activity.getWindow().getDecorView(), "修复问题"));
        // The drawer notice shows when the drawer first closes, and not on later closes.
        View decor = activity.getWindow().getDecorView();
        activity.drawerLayout.openDrawer(android.view.Gravity.LEFT, false);
        activity.drawerLayout.closeDrawer(android.view.Gravity.LEFT, false);
        AppTestSupport.waitFor(() -> findText(decor, "本周公告") != null);
        // Records how many dialogs run after the first notice, so the second close can be shown to
        // add none.
        int shown = com.kongzue.dialogx.interfaces.BaseDialog.getRunningDialogList().size();
        activity.drawerLayout.openDrawer(android.view.Gravity.LEFT, false);
        activity.drawerLayout.closeDrawer(android.view.Gravity.LEFT, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(shown, com.kongzue.dialogx.interfaces.BaseDialog.getRunningDialogList().size());
    }

    @Test
    public void theSortDialogSortsTheTabAndRemembersTheChoice() throws Exception {
        AppListFragment page = userPage();
        partialManagement(com.garronex.appmanage.R.id.layout_sort);
        View decor = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.rb_1) != null);
        decor.findViewById(com.garronex.appmanage.R.id.rb_1).performClick();
        // Radio button rb_1 chosen and confirmed sets sort type 1.
        decor.findViewById(com.garronex.appmanage.R.id.btnConfirm).performClick();
        AppTestSupport.waitFor(() -> page.adapter.sortType == 1);
        // Read back with 2 as the fallback, so 1 shows the choice was stored.
        assertEquals(1, app.media.load.PrefsManager.getInstance(activity).getInt("app_soft_flag_user", 2));
        List<String> names = packages(page.allApps);
        assertTrue(names.indexOf("com.example.maps") < names.indexOf("com.example.notes"));
    }

    /**
     * Unlike partialManagement, it does not wait: the item must already be in the popup's content
     * view.
     */
    private void moreMenu(int item) {
        activity.btnMore.performClick();
        activity.popupWindow.getContentView().findViewById(item).performClick();
    }

    @Test
    public void moreMenuAboutDesktopIconsAndStore() throws Exception {
        moreMenu(com.garronex.appmanage.R.id.layout_about_app);
        // The about text holds the test build's version and the package name on a second line.
        AppTestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), "版本: 1.0 (1)\n包名: " + activity.getPackageName()) != null);
        moreMenu(com.garronex.appmanage.R.id.layout_desktop_app);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        moreMenu(com.garronex.appmanage.R.id.layout_app_icon);
        Intent icons = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.garronex.filemanager.FileManagerActivity.class.getName(), icons.getComponent().getClassName());
        // The icon backup screen opens the file manager at the vendor's IconBackup folder.
        assertTrue(icons.getStringExtra("file_path").endsWith("ExampleVendor/IconBackup"));
        moreMenu(com.garronex.appmanage.R.id.layout_visiting_author_space);
        // The store page is opened through a market URI carrying this app's package name.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Checking for a new version offers the store page too.
        moreMenu(com.garronex.appmanage.R.id.layout_check_new_version);
        String ok = activity.getString(com.garronex.appmanage.R.string.text_confirm);
        AppTestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), ok) != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "是否前往应用商店查看新版本？"));
        findText(activity.getWindow().getDecorView(), ok).performClick();
        // Confirming the new-version question starts the same store URI.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void selectedAppsAreUninstalledAndTheirIconsExported() throws Exception {
        com.garronex.filemanager.FileManagerTest.grantStorage(RuntimeEnvironment.getApplication());
        AppListFragment page = userPage();
        row(page, 0).performLongClick();
        row(page, 1).performClick();
        AppTestSupport.waitFor(() -> "已选择2项".contentEquals(activity.titleText.getText()));
        // Exports icons of the two selected apps only.
        moreMenu(com.garronex.appmanage.R.id.layout_export_icon_list);
        AppTestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), "确定") != null);
        findText(activity.getWindow().getDecorView(), "确定").performClick();
        java.io.File icons = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ExampleVendor/IconBackup");
        // One file per selected app lands in IconBackup.
        AppTestSupport.waitFor(() -> icons.list() != null && icons.list().length == 2);
        partialManagement(com.garronex.appmanage.R.id.layout_uninstall);
        // Uninstall asks once for each selected app, so two delete intents follow in turn.
        for (int i = 0; i < 2; i++) {
            assertEquals(Intent.ACTION_DELETE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        }
    }
}
