/*
 * Robolectric tests for the screen that lists installed apps' data folders (AppFileActivity) and
 * for the file list it opens (ZenvaNoActivity). Setup writes files under Android/data for two
 * installed apps and one package that is not installed, dates the folders, clears two singletons
 * and runs AppStartup.initialize. Loading happens in the background, so each check polls with
 * waitFor. settle runs after every test. openWithMusic adds a third, newest app and a storage-root
 * music folder, and openMusicList opens that app's two-entry list for the selection, sort, filter,
 * rename, move and sheet tests.
 */
package com.garronex.appfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garronex.appfile.activity.AppFileActivity;
import com.garronex.filemanager.FileManagerTest;
import com.garronex.zenvano.activity.ZenvaNoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.apps.model.AppInfo;
import app.filebrowser.listeners.FileListAdapter;
import app.filelist.binding.FileMenuBinding;
import app.filemanager.ui.AppStartup;
import app.media.load.PrefsManager;
import app.storage.file.HybridFile;
import app.storage.file.StorageManager2;
import app.zenvano.ui.DialogHelper;
import filemanager.model.ScanItem;

@RunWith(RobolectricTestRunner.class)
public class AppFoldersTest {
    private Application app;
    private File data;

    /**
     * Every asynchronous result in these tests is awaited through this polling helper rather than
     * asserted right away.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        FileManagerTest.waitFor(condition);
    }

    /** Dialogs of one test must not outlive it. */
    @After
    public void closeDialogs() throws InterruptedException {
        com.garronex.appmanage.AppTestSupport.settle();
    }

    @Before
    public void appsWithDataFolders() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both singletons are cleared so that they are built afresh for this test's application
        // and files.
        PrefsManager.instance = null;
        StorageManager2.instance = null;
        // Storage access is granted before any file is written or any activity starts.
        FileManagerTest.grantStorage(app);
        com.garronex.appmanage.AppTestSupport.install("com.example.notes", "Notes", false, 16);
        com.garronex.appmanage.AppTestSupport.install("com.example.maps", "Maps", false, 16);
        data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        FileManagerTest.write(new File(data, "com.example.notes/files/a.txt"), 5);
        FileManagerTest.write(new File(data, "com.example.maps/cache/tile.png"), 7);
        FileManagerTest.write(new File(data, "com.example.maps/files/b.txt"), 3);
        // This package is never installed, and open still expects two apps, so a data folder
        // without an installed app is not listed.
        FileManagerTest.write(new File(data, "com.example.gone/files/c.txt"), 3);
        // Dates are set after the files are written, because writing into a folder updates its
        // modification time. Maps is newer, so it sorts first.
        new File(data, "com.example.notes").setLastModified(1000000L);
        new File(data, "com.example.maps").setLastModified(2000000L);
        // Initialisation comes last, once the installs and folders exist.
        AppStartup.initialize(app);
    }

    private static List<String> titles(List<AppInfo> apps) {
        List<String> titles = new ArrayList<>();
        for (AppInfo info : apps) titles.add(info.title);
        return titles;
    }

    private AppFileActivity open() throws Exception {
        AppFileActivity activity = Robolectric.buildActivity(AppFileActivity.class).setup().get();
        // The adapter is created and filled asynchronously, so the wait covers both its creation
        // and the arrival of both apps.
        waitFor(() -> activity.adapter != null && activity.adapter.apps.size() == 2);
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out first, since findViewHolderForAdapterPosition returns null for rows
        // that were never laid out.
        com.garronex.appmanage.AppTestSupport.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsInstalledAppsDataFoldersNewestFirst() throws Exception {
        AppFileActivity activity = open();
        // Maps (2000000) comes before Notes (1000000): newest first.
        assertEquals(List.of("Maps", "Notes"), titles(activity.adapter.apps));
        // An Android/data without folders still ends the loading, with an empty list.
        assertTrue(data.renameTo(new File(data.getParentFile(), "data-old")) && data.mkdirs());
        AppFileActivity empty = Robolectric.buildActivity(AppFileActivity.class).setup().get();
        waitFor(() -> empty.adapter != null && empty.adapter.apps.isEmpty());
    }

    @Test
    public void searchKeepsTheMatchingApps() throws Exception {
        AppFileActivity activity = open();
        activity.binding.searchInput.setText("Not");
        // The filter applies on setText itself, since the assertion follows it directly.
        assertEquals(List.of("Notes"), titles(activity.adapter.apps));
        assertEquals("Not", activity.adapter.keyword);
    }

    /** Native graphics measure text as a phone does, so a squeezed text shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowOpensItsFoldersInTheFileList() throws Exception {
        AppFileActivity activity = open();
        View mapsRow = row(activity.binding.recyclerView, 0);
        // The click needs the row's folder list, which loads after the row appears.
        waitFor(() -> activity.adapter.apps.get(0).apps != null);
        mapsRow.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZenvaNoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("应用文件", intent.getStringExtra("title"));

        ZenvaNoActivity list = Robolectric.buildActivity(ZenvaNoActivity.class, intent).setup().get();
        // The file list shows one entry per folder of the clicked app.
        waitFor(() -> list.adapter.items.size() == activity.adapter.apps.get(0).apps.size());
        List<String> paths = new ArrayList<>();
        for (ScanItem item : list.adapter.items) paths.add(item.getPath());
        assertTrue(paths.contains(new File(data, "com.example.maps").getPath()));
        // Outside selection a row shows its name.
        String name = list.adapter.items.get(0).getName();
        waitFor(() -> FileManagerTest.findText(row(list.binding.recyclerFiles, 0), name) != null);
        // At the screen's width the long path leaves the size and the date their room.
        FileListAdapter.ItemViewHolder holder = (FileListAdapter.ItemViewHolder) list.adapter.createViewHolder(list.binding.recyclerFiles, 0);
        list.adapter.bindViewHolder(holder, 0);
        // The row is measured at the window's full width with a free height, as the list would lay
        // it out.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(list.getWindow().getDecorView().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(holder.binding.textSize.getMeasuredWidth() > 0 && holder.binding.textDate.getMeasuredWidth() > 0);
        // The search icon opens the search bar, and it stays open.
        ((app.filelist.binding.FileMenuBinding) list.binding).resetIcon.performClick();
        com.garronex.appmanage.AppTestSupport.settle();
        // After settling, the search flag is true and the search field is shown.
        assertTrue(list.viewModel.filterState.get() && list.binding.editSearch.isShown());
        list.binding.editSearch.setText("com.example.maps");
        // The typed package name matches at least the Maps folder.
        assertTrue(list.adapter.items.size() >= 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFileListSelectsAndDeletesThroughItsBottomMenu() throws Exception {
        AppFileActivity activity = open();
        View mapsRow = row(activity.binding.recyclerView, 0);
        waitFor(() -> activity.adapter.apps.get(0).apps != null);
        mapsRow.performClick();
        ZenvaNoActivity list = Robolectric.buildActivity(ZenvaNoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Without a linked storage folder, Maps has only its data folder, so the list holds one
        // item.
        waitFor(() -> list.adapter.items.size() == 1);
        row(list.binding.recyclerFiles, 0).performLongClick();
        // The header's path text turns into a selection count once a row is long-pressed.
        waitFor(() -> String.valueOf(list.viewModel.pathLiveData.get()).startsWith("已选择1项"));
        assertEquals(View.VISIBLE, list.binding.includeMenu.getRoot().getVisibility());
        // The header's count and selection read in lines, not one character a line.
        com.garronex.appmanage.AppTestSupport.settle();
        FileMenuBinding header = (FileMenuBinding) list.binding;
        assertTrue(header.subtitleText.getLineCount() == 1 && header.detailText.getLineCount() <= 2);
        // This bottom menu button brings up a dialog with a 删除 button.
        list.binding.includeMenu.layoutMove.performClick();
        View decor = list.getWindow().getDecorView();
        waitFor(() -> FileManagerTest.findText(decor, "删除") != null);
        // A folder is deleted once the dialog has counted its contents; until then a tap only
        // says it is still counting.
        waitFor(() -> {
            View delete = FileManagerTest.findText(decor, "删除");
            if (delete != null) delete.performClick();
            // The loop ends only when the folder is gone from disk.
            return !new File(data, "com.example.maps").exists();
        });
        // The deleted folder then drops out of the list too.
        waitFor(() -> list.adapter.items.isEmpty());
    }

    /** Music's data folder is newest, and the database links the storage's music folder to it. */
    private AppFileActivity openWithMusic() throws Exception {
        com.garronex.appmanage.AppTestSupport.install("com.android.music", "Music", false, 16);
        FileManagerTest.write(new File(data, "com.android.music/files/d.txt"), 3);
        // The 3000000 date is the newest, so Music becomes the first row.
        new File(data, "com.android.music").setLastModified(3000000L);
        // The database names the folder in lower case; the device's storage ignores case.
        FileManagerTest.write(new File(Environment.getExternalStorageDirectory(), "music/song.mp3"), 9);
        AppFileActivity activity = Robolectric.buildActivity(AppFileActivity.class).setup().get();
        // Three apps are now installed, each with a data folder.
        waitFor(() -> activity.adapter != null && activity.adapter.apps.size() == 3);
        return activity;
    }

    private ZenvaNoActivity openMusicList(AppFileActivity activity) throws Exception {
        View musicRow = row(activity.binding.recyclerView, 0);
        waitFor(() -> activity.adapter.apps.get(0).apps != null);
        musicRow.performClick();
        ZenvaNoActivity list = Robolectric.buildActivity(ZenvaNoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Two entries: Music's data folder and the linked storage folder.
        waitFor(() -> list.adapter.items.size() == 2);
        return list;
    }

    @Test
    public void anAppsFoldersIncludeTheOneTheDatabaseLinksToIt() throws Exception {
        AppFileActivity activity = openWithMusic();
        assertEquals("Music", activity.adapter.apps.get(0).title);
        ZenvaNoActivity list = openMusicList(activity);
        // The row's summary counts both folders.
        assertEquals("2项", activity.adapter.apps.get(0).summary);
        List<String> paths = new ArrayList<>();
        for (ScanItem item : list.adapter.items) paths.add(item.getPath());
        assertTrue(paths.contains(new File(Environment.getExternalStorageDirectory(), "music").getPath()));
        assertTrue(paths.contains(new File(data, "com.android.music").getPath()));
    }

    @Test
    public void theFileListSelectsAllAndSortsByName() throws Exception {
        ZenvaNoActivity list = openMusicList(openWithMusic());
        // Before sorting, the linked music folder comes first.
        assertEquals("music", list.adapter.items.get(0).getName());

        ((app.filelist.binding.FileMenuBinding) list.binding).sortButton.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        FileManagerTest.findText(popup.getContentView(), "全选").performClick();
        // Select all marks both entries, and the header shows the count of 2.
        waitFor(() -> String.valueOf(list.viewModel.pathLiveData.get()).startsWith("已选择2项"));

        sortList(list, com.garronex.appmanage.R.id.sort_bar_name);
        // By name, com.android.music sorts ahead of music, since c comes before m.
        waitFor(() -> list.adapter.items.get(0).getName().equals("com.android.music"));
    }

    @Test
    public void theFileListSortsByTypeThenName() throws Exception {
        // A file list as the storage chart hands it on: the types' order is 目录, 图片, 文本.
        List<ScanItem> files = new ArrayList<>();
        // The three names give one text file, one folder and one image.
        for (String name : new String[]{"a.txt", "b", "c.jpg"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "chart/" + name);
            if (name.equals("b")) assertTrue(file.mkdirs()); else FileManagerTest.write(file, 1);
            ScanItem item = new ScanItem();
            item.info = new HybridFile(file);
            files.add(item);
        }
        // The list is opened with only a title extra, so these items are the ones it is expected
        // to show.
        DialogHelper.fileItems = files;
        ZenvaNoActivity list = Robolectric.buildActivity(ZenvaNoActivity.class, new Intent().putExtra("title", "应用文件")).setup().get();
        sortList(list, com.garronex.appmanage.R.id.sort_media_add);
        // After the type sort, the folder b is first, then c.jpg and a.txt.
        waitFor(() -> list.adapter.items.get(1).getName().equals("c.jpg") && list.adapter.items.get(2).getName().equals("a.txt"));
    }

    @Test
    public void theBarOpensSearchAndTheInfoDialog() throws Exception {
        AppFileActivity activity = open();
        app.apps.databinding.AppListBindingImpl bar = (app.apps.databinding.AppListBindingImpl) activity.binding;
        bar.imagePermission.performClick();
        // The permission icon sets cancelEvent, and a back press clears it again.
        assertTrue(activity.viewModel.cancelEvent.get());
        activity.onBackPressed();
        assertTrue(!activity.viewModel.cancelEvent.get());
        bar.imageConfirm.performClick();
        String title = activity.getString(com.garronex.appmanage.R.string.app_file_info_title);
        // The title must turn up in a view other than the bar's own title, which shows that the
        // dialog opened.
        waitFor(() -> FileManagerTest.findText(activity.getWindow().getDecorView(), title) != null
                && FileManagerTest.findText(activity.getWindow().getDecorView(), title) != bar.textTitle);
    }

    @Test
    public void aFolderInTheFileListOpensInTheFileManager() throws Exception {
        ZenvaNoActivity list = openMusicList(openWithMusic());
        // The music folder's index is worked out because the starting order is not pinned here.
        int music = list.adapter.items.get(0).getName().equals("music") ? 0 : 1;
        row(list.binding.recyclerFiles, music).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.garronex.filemanager.FileManagerActivity.class.getName(), intent.getComponent().getClassName());
        // The folder opens in FileManagerActivity with its path in the file_path extra.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "music").getPath(), intent.getStringExtra("file_path"));
    }

    @Test
    public void theFileListRenamesTheSelectedFolder() throws Exception {
        ZenvaNoActivity list = openMusicList(openWithMusic());
        int music = list.adapter.items.get(0).getName().equals("music") ? 0 : 1;
        row(list.binding.recyclerFiles, music).performLongClick();
        waitFor(() -> String.valueOf(list.viewModel.pathLiveData.get()).startsWith("已选择1项"));
        // In this list the layoutDelete button opens the dialog with search_edit, and search_clear
        // confirms the new name typed into it.
        list.binding.includeMenu.layoutDelete.performClick();
        View decor = list.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.search_edit) != null);
        ((android.widget.EditText) decor.findViewById(com.garronex.appmanage.R.id.search_edit)).setText("tunes");
        decor.findViewById(com.garronex.appmanage.R.id.search_clear).performClick();
        File tunes = new File(Environment.getExternalStorageDirectory(), "tunes");
        waitFor(() -> tunes.isDirectory());
        // The renamed folder must exist on disk and appear in the list under its new path.
        waitFor(() -> list.adapter.items.stream().anyMatch(item -> item.getPath().equals(tunes.getPath())));
    }

    /** Picks a sort in the list's sort dialog and confirms it. */
    private void sortList(ZenvaNoActivity list, int choice) throws Exception {
        ((FileMenuBinding) list.binding).sortButton.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's 排序 entry opens the sort dialog, which is awaited before choice is tapped.
        FileManagerTest.findText(popup.getContentView(), "排序").performClick();
        View decor = list.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(choice) != null);
        decor.findViewById(choice).performClick();
        decor.findViewById(com.garronex.appmanage.R.id.sort_confirm).performClick();
    }

    /** Leaves only the given type box checked in the type filter and confirms it. */
    private void filterByType(ZenvaNoActivity list, int box) throws Exception {
        ((app.filelist.binding.FileMenuBinding) list.binding).sortButton.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        FileManagerTest.findText(popup.getContentView(), "按类型筛选").performClick();
        View decor = list.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(box) != null);
        int[] boxes = {com.garronex.appmanage.R.id.filemanager_dialog_filetype_pdf, com.garronex.appmanage.R.id.filemanager_dialog_filetype_html,
                com.garronex.appmanage.R.id.filemanager_dialog_filetype_ai};
        for (int id : boxes) {
            android.widget.CheckBox check = decor.findViewById(id);
            // Clicking only when the state differs works from whatever boxes were checked before.
            if (check.isChecked() != (id == box)) check.performClick();
        }
        decor.findViewById(com.garronex.appmanage.R.id.filetype_confirm).performClick();
    }

    @Test
    public void theFileListFiltersByType() throws Exception {
        ZenvaNoActivity list = openMusicList(openWithMusic());
        // Folders only: both stay.
        filterByType(list, com.garronex.appmanage.R.id.filemanager_dialog_filetype_ai);
        // The adapter must hold the very same list object as displayFiles, not a copy of it.
        waitFor(() -> list.viewModel.displayFiles.size() == 2 && list.adapter.items == list.viewModel.displayFiles);
        // Images only: neither is one.
        filterByType(list, com.garronex.appmanage.R.id.filemanager_dialog_filetype_html);
        waitFor(() -> list.adapter.items.isEmpty());
    }

    @Test
    public void theFileListMovesTheSelectedFolder() throws Exception {
        // Target is created before the list opens, so the picker can find it.
        new File(Environment.getExternalStorageDirectory(), "Target").mkdirs();
        ZenvaNoActivity list = openMusicList(openWithMusic());
        int music = list.adapter.items.get(0).getName().equals("music") ? 0 : 1;
        row(list.binding.recyclerFiles, music).performLongClick();
        waitFor(() -> String.valueOf(list.viewModel.pathLiveData.get()).startsWith("已选择1项"));
        list.binding.includeMenu.layoutCompress.performClick();
        View decor = list.getWindow().getDecorView();
        // The picker navigates into Target before the action button is pressed.
        com.garronex.appmanage.AppTestSupport.openInPicker(decor, "Target");
        RecyclerView folders = decor.findViewById(com.garronex.appmanage.R.id.fileRecycler);
        // Target is empty, so the picker's list empties once it is inside.
        waitFor(() -> folders.getAdapter().getItemCount() == 0);
        // The action button moves the selected folder into the folder the picker is showing.
        decor.findViewById(com.garronex.appmanage.R.id.actionButton).performClick();
        File moved = new File(Environment.getExternalStorageDirectory(), "Target/music");
        waitFor(() -> moved.isDirectory());
        // The list picks up the moved folder under its new path.
        waitFor(() -> list.adapter.items.stream().anyMatch(item -> item.getPath().equals(moved.getPath())));
    }

    @Test
    public void anItemsSheetInTheFileListCopiesItsPath() throws Exception {
        ZenvaNoActivity list = openMusicList(openWithMusic());
        row(list.binding.recyclerFiles, 0).performLongClick();
        waitFor(() -> String.valueOf(list.viewModel.pathLiveData.get()).startsWith("已选择1项"));
        String path = list.adapter.items.get(0).getPath();
        com.garronex.appmanage.AppTestSupport.layout(list.binding.recyclerFiles);
        ((app.filebrowser.listeners.FileListAdapter.ItemViewHolder) list.binding.recyclerFiles.findViewHolderForAdapterPosition(0))
                .binding.imageThumb.performClick();
        View decor = list.getWindow().getDecorView();
        waitFor(() -> FileManagerTest.findText(decor, "复制路径") != null);
        FileManagerTest.findText(decor, "复制路径").performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) list.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the item's full path.
        assertEquals(path, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theFileListsScanFilterKeepsFilesOnly() throws Exception {
        ZenvaNoActivity list = openMusicList(openWithMusic());
        ((app.filelist.binding.FileMenuBinding) list.binding).sortIcon.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        FileManagerTest.findText(popup.getContentView(), "按路径、大小和日期筛选").performClick();
        View decor = list.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.ok_text) != null);
        // The filter is confirmed with its default settings.
        decor.findViewById(com.garronex.appmanage.R.id.ok_text).performClick();
        // Both entries are folders, so none passes.
        waitFor(() -> "已筛选的文件总数：0".equals(list.viewModel.selectionLiveData.get()));
        assertTrue(list.adapter.items.isEmpty());
    }
}
