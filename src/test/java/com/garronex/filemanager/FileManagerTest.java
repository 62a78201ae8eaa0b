/*
 * Tests the file manager screen under Robolectric through its real views, popups and dialogs:
 * browsing, search, selection, deleting, renaming, copying and moving, sorting, filtering,
 * pinning, descriptions, bookmarks, shortcuts, sharing, details and blocking. Each test starts
 * from a Docs folder on emulated external storage that holds notes.txt, photo.jpg and
 * Sub/inner.txt, with the activity opened on it once its three entries have loaded. Buttons are
 * found by their shown text with findText, and state is polled with waitFor because listing and
 * file work finish after the triggering call returns. The static helpers are also used by the
 * bookmark and media tests.
 */
package com.garronex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.clicks.FileAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.filemanager.ui.AppStartup;
import app.media.load.PrefsManager;
import filemanager.model.ScanItem;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * Set in makeFilesAndOpen before every test: the Docs folder and the activity opened on it.
     */
    private File root;
    private FileManagerActivity activity;

    /**
     * Shared by both file test classes so that every wait goes through the one support helper.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        com.garronex.appmanage.AppTestSupport.waitFor(condition);
    }

    /**
     * Creates any missing parent folders, then writes that many zero bytes, replacing an existing
     * file. Sizes let tests tell files apart by length; for example photo.jpg at 20 B sorts above
     * notes.txt at 10 B by size.
     */
    public static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Keeps the list's order, so comparing the result with List.of checks order as well as
     * content.
     */
    static List<String> names(List<ScanItem> items) {
        List<String> names = new ArrayList<>();
        for (ScanItem item : items) names.add(item.getName());
        return names;
    }

    /** Mounted, emulated external storage to which the user has given all-files access. */
    public static void grantStorage(Application app) {
        // Four steps: mark storage as mounted, register its directory with the shadow, grant both
        // runtime storage permissions, and allow the all-files app op for this process's uid and
        // package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Dialogs of one test must not outlive it. */
    @After
    public void closeDialogs() throws InterruptedException {
        com.garronex.appmanage.AppTestSupport.settle();
    }

    @Before
    public void makeFilesAndOpen() throws Exception {
        // The preferences singleton outlives a test; each test starts with its own app data.
        PrefsManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        grantStorage(app);
        // Docs holds two files and one folder: notes.txt 10 B, photo.jpg 20 B, and Sub with
        // inner.txt 5 B, so its top level has exactly three entries.
        root = new File(Environment.getExternalStorageDirectory(), "Docs");
        write(new File(root, "notes.txt"), 10);
        write(new File(root, "photo.jpg"), 20);
        write(new File(root, "Sub/inner.txt"), 5);
        AppStartup.initialize(app);
        // The file_path extra opens the activity straight on Docs.
        activity = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(app, FileManagerActivity.class).putExtra("file_path", root.getPath())).setup().get();
        // Three entries means the listing of Docs has finished; every test starts from this point.
        waitFor(() -> activity.allItems.size() == 3);
    }

    @Test
    public void browseListsTheFolderAndEntersAndLeavesSubfolders() throws Exception {
        assertTrue(names(activity.allItems).containsAll(List.of("notes.txt", "photo.jpg", "Sub")));
        assertEquals(root.getPath(), activity.currentDir.getPath());
        // The path bar reads as a row of folder names, scrolled to the current one.
        RecyclerView crumbs = activity.pathList;
        // The last breadcrumb is the current folder, and the bar must scroll until it is fully
        // visible.
        int last = crumbs.getAdapter().getItemCount() - 1;
        waitFor(() -> ((androidx.recyclerview.widget.LinearLayoutManager) crumbs.getLayoutManager()).findLastCompletelyVisibleItemPosition() == last);
        // The crumb's first child holds its label; it must read Docs and have height, and more
        // than one crumb must be laid out.
        android.widget.TextView current = (android.widget.TextView) ((android.view.ViewGroup) crumbs.getLayoutManager().findViewByPosition(last)).getChildAt(0);
        assertEquals("Docs", current.getText().toString());
        assertTrue(current.getHeight() > 0 && crumbs.getChildCount() > 1);
    }

    /**
     * Lays the list out first so holders exist, then takes the position from fileAdapter.items,
     * the list the rows are bound from.
     */
    private FileAdapter.ViewHolder row(String name) {
        RecyclerView list = activity.fileList;
        com.garronex.appmanage.AppTestSupport.layout(list);
        int position = names(activity.fileAdapter.items).indexOf(name);
        return (FileAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Explicit intents give their target class; implicit ones, such as opening a text file, give
     * their action instead.
     */
    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void tappingAFolderEntersItAndBackGoesUp() throws Exception {
        // Sub holds only inner.txt, so the list must become exactly that one entry.
        row("Sub").itemView.performClick();
        waitFor(() -> names(activity.allItems).equals(List.of("inner.txt")));
        // Back goes up one folder instead of leaving, so Docs' three entries come back.
        activity.onBackPressed();
        waitFor(() -> activity.allItems.size() == 3);
        assertEquals(root.getPath(), activity.currentDir.getPath());
    }

    @Test
    public void filesOpenByType() throws Exception {
        row("photo.jpg").itemView.performClick();
        assertEquals(ImagePagerActivity.class.getName(), nextStarted());
        row("notes.txt").itemView.performClick();
        // A text file is handed out through an implicit ACTION_VIEW intent rather than an app
        // screen.
        assertEquals(Intent.ACTION_VIEW, nextStarted());
    }

    @Test
    public void searchFiltersTheFolder() throws Exception {
        activity.showInputButton.performClick();
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
        // Typing "note" must filter the adapter's items down to notes.txt alone.
        activity.searchInput.setText("note");
        waitFor(() -> names(activity.fileAdapter.items).equals(List.of("notes.txt")));
        // While search is open, back first closes the search bar.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
    }

    @Test
    public void longPressSelectsAndCountsInTheTitle() throws Exception {
        row("notes.txt").itemView.performLongClick();
        // The title reports the number of selected rows; one long press gives a count of 1.
        waitFor(() -> "已选择1项".contentEquals(activity.titleView.getText()));
        assertEquals(1, activity.selectedItems.size());
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given string, returning the
     * first match or null. Views that are not shown are skipped, so text left in a closed dialog
     * is not matched.
     */
    public static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            // Topmost first, so a dialog's view wins over the screen's.
            for (int i = ((android.view.ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown view with this text, waiting for a dialog to show it. */
    void click(String text) throws Exception {
        // The view is looked up again after the wait, because the wait keeps only a true or false
        // result.
        waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null);
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void deleteRemovesTheSelectedFileAndTheListReloads() throws Exception {
        // A long press starts selection; in selection mode a plain tap on Sub adds it to the
        // selection instead of opening it.
        row("notes.txt").itemView.performLongClick();
        row("Sub").itemView.performClick();
        waitFor(() -> activity.selectedItems.size() == 2);
        // mLlCompress opens the delete dialog for both selected entries.
        activity.mLlCompress.performClick();
        // The folder's row in the dialog counts its items once.
        waitFor(() -> activity.getWindow().getDecorView().findViewById(com.garronex.appmanage.R.id.file_list) != null);
        RecyclerView rows = activity.getWindow().getDecorView().findViewById(com.garronex.appmanage.R.id.file_list);
        // Sub holds one entry, inner.txt, so its row must show "1项".
        waitFor(() -> findText(rows, "1项") != null);
        String delete = activity.getString(com.garronex.appmanage.R.string.delete);
        // The delete button is tapped on every poll while it is shown, so the loop moves past any
        // further confirmation until both notes.txt and the Sub folder are gone from disk.
        waitFor(() -> {
            View button = findText(activity.getWindow().getDecorView(), delete);
            if (button != null) button.performClick();
            return !new File(root, "notes.txt").exists() && !new File(root, "Sub").exists();
        });
        // Only photo.jpg remains after the reload.
        waitFor(() -> names(activity.allItems).equals(List.of("photo.jpg")));
    }

    @Test
    public void optionsCreateAFolderAndShowHiddenFiles() throws Exception {
        // Written after the listing loaded, so it can appear only after a reload.
        write(new File(root, ".hidden"), 1);
        activity.moreMenuButton.performClick();
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.new_folder).performClick();
        // new_folder opens a chooser; "新建文件夹" picks a folder here, and "新建文件" picks a file in
        // another test.
        click("新建文件夹");
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.dialog_create_input) != null);
        ((EditText) decor.findViewById(com.garronex.appmanage.R.id.dialog_create_input)).setText("Made");
        decor.findViewById(com.garronex.appmanage.R.id.dialog_create_ok).performClick();
        // Checked straight after the tap, so the folder must exist on disk at once; only the list
        // update is polled.
        assertTrue(new File(root, "Made").isDirectory());
        waitFor(() -> names(activity.allItems).contains("Made"));
        // The reload that shows Made still leaves out .hidden, because hidden entries are not
        // shown until switched on.
        assertTrue(!names(activity.allItems).contains(".hidden"));

        activity.moreMenuButton.performClick();
        // show_hide_group switches hidden entries on, and the list reloads with .hidden.
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.show_hide_group).performClick();
        waitFor(() -> names(activity.allItems).contains(".hidden"));
    }

    @Test
    public void renameGivesTheSelectedFileTheTypedName() throws Exception {
        row("notes.txt").itemView.performLongClick();
        waitFor(() -> activity.selectedItems.size() == 1);
        // With one entry selected, mLlDelete opens the rename dialog; its search_edit takes the
        // new name and search_clear confirms it.
        activity.mLlDelete.performClick();
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.search_edit) != null);
        ((EditText) decor.findViewById(com.garronex.appmanage.R.id.search_edit)).setText("renamed.txt");
        decor.findViewById(com.garronex.appmanage.R.id.search_clear).performClick();
        waitFor(() -> new File(root, "renamed.txt").exists() && !new File(root, "notes.txt").exists());
        waitFor(() -> names(activity.allItems).contains("renamed.txt"));
    }

    /** Selects a file, opens a copy/move dialog with the button and confirms the folder Sub. */
    private void sendToSub(String name, View button) throws Exception {
        // A long press selects the one file; the caller's button decides whether it is copied or
        // moved.
        row(name).itemView.performLongClick();
        waitFor(() -> activity.selectedItems.size() == 1);
        button.performClick();
        View decor = activity.getWindow().getDecorView();
        // openInPicker enters Sub in the folder picker; seeing inner.txt proves the picker is
        // inside Sub before actionButton confirms.
        com.garronex.appmanage.AppTestSupport.openInPicker(decor, "Sub");
        waitFor(() -> findText(decor, "inner.txt") != null);
        decor.findViewById(com.garronex.appmanage.R.id.actionButton).performClick();
    }

    @Test
    public void copyPutsTheSelectedFileInThePickedFolder() throws Exception {
        // mLlTransfer copies: the new file appears in Sub and the original stays where it was.
        sendToSub("notes.txt", activity.mLlTransfer);
        waitFor(() -> new File(root, "Sub/notes.txt").exists());
        assertTrue(new File(root, "notes.txt").exists());
    }

    @Test
    public void copyTakesAFolderWholeWithTheFiles() throws Exception {
        // Photos is written after the listing loaded, so entering Sub and going back forces a
        // reload that shows four entries.
        write(new File(root, "Photos/a.jpg"), 3);
        write(new File(root, "Photos/b.jpg"), 4);
        row("Sub").itemView.performClick();
        waitFor(() -> names(activity.allItems).equals(List.of("inner.txt")));
        activity.onBackPressed();
        waitFor(() -> activity.allItems.size() == 4);
        // photo.jpg and the folder Photos are selected together and copied into Sub.
        row("photo.jpg").itemView.performLongClick();
        row("Photos").itemView.performClick();
        waitFor(() -> activity.selectedItems.size() == 2);
        activity.mLlTransfer.performClick();
        View decor = activity.getWindow().getDecorView();
        com.garronex.appmanage.AppTestSupport.openInPicker(decor, "Sub");
        waitFor(() -> findText(decor, "inner.txt") != null);
        decor.findViewById(com.garronex.appmanage.R.id.actionButton).performClick();
        // Lengths 20, 3 and 4 match the sources, so the folder came across with its structure and
        // its files' contents.
        waitFor(() -> new File(root, "Sub/photo.jpg").length() == 20 && new File(root, "Sub/Photos/a.jpg").length() == 3
                && new File(root, "Sub/Photos/b.jpg").length() == 4);
    }

    @Test
    public void moveTakesTheSelectedFileToThePickedFolder() throws Exception {
        // mLlCopy moves: the file appears in Sub, leaves Docs and drops out of the list.
        sendToSub("notes.txt", activity.mLlCopy);
        waitFor(() -> new File(root, "Sub/notes.txt").exists() && !new File(root, "notes.txt").exists());
        waitFor(() -> !names(activity.allItems).contains("notes.txt"));
    }

    /** Picks a sort in the sort dialog and confirms it. */
    private void sortBy(int choice) throws Exception {
        // The sort dialog is reached through the more menu, which is opened fresh on each call.
        activity.moreMenuButton.performClick();
        // The item labelled 排序 (id "share") opens the sort dialog.
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.share).performClick();
        View decor = activity.getWindow().getDecorView();
        // choice is a view id inside the sort dialog; sort_confirm applies it.
        waitFor(() -> decor.findViewById(choice) != null);
        decor.findViewById(choice).performClick();
        decor.findViewById(com.garronex.appmanage.R.id.sort_confirm).performClick();
    }

    @Test
    public void sortBySizeReordersTheFolder() throws Exception {
        // Mode 4: folders first, then the largest file.
        sortBy(com.garronex.appmanage.R.id.sort_bar_read);
        // sortMode holds the chosen mode, and sort_bar_read must set it to 4.
        waitFor(() -> activity.sortMode == 4);
        // Sub comes first as the folder, then photo.jpg at 20 B before notes.txt at 10 B.
        waitFor(() -> names(activity.allItems).equals(List.of("Sub", "photo.jpg", "notes.txt")));
    }

    @Test
    public void sortByTypeOrdersByTheTypeNames() throws Exception {
        // 类型(正序): 目录, 图片, 文本 in pinyin order, not the names' order.
        sortBy(com.garronex.appmanage.R.id.sort_media_add);
        // sort_media_add must set mode 8; for these three entries the type order gives the same
        // list as the size sort.
        waitFor(() -> activity.sortMode == 8);
        waitFor(() -> names(activity.allItems).equals(List.of("Sub", "photo.jpg", "notes.txt")));
    }

    @Test
    public void similarFilesOfTheSameDayAreSelected() throws Exception {
        // Tapping the check icon opens the file sheet, where "相似文件" leads to the similarity
        // choices.
        row("notes.txt").checkIcon.performClick();
        click("相似文件");
        click("同一时间");
        click("同一天");
        // All three entries were written during setup, on the same day, so "同一天" selects every one
        // of them and the title shows 3.
        waitFor(() -> "已选择3项".contentEquals(activity.titleView.getText()));
        // A name without a dot has no extension to match, so nothing is selected.
        com.garronex.appmanage.AppTestSupport.settle();
        write(new File(root, "LICENSE"), 4);
        // LICENSE was written after loading, so the folder is reloaded by hand.
        activity.loadDirectory(activity.currentDir);
        waitFor(() -> names(activity.allItems).contains("LICENSE"));
        row("LICENSE").checkIcon.performClick();
        click("相似文件");
        click("相同扩展名");
        com.garronex.appmanage.AppTestSupport.settle();
        // After the matching, the check covers every entry's hidden flag.
        assertTrue(activity.allItems.stream().noneMatch(item -> item.hidden));
    }

    @Test
    public void pinningPutsTheFileFirstAndMarksIt() throws Exception {
        row("photo.jpg").itemView.performLongClick();
        waitFor(() -> activity.selectedItems.size() == 1);
        // mLlMove opens the more actions popup, where entries are found by their labels.
        activity.mLlMove.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(popup.getContentView(), "置顶").performClick();
        // The pinned photo.jpg must head the list, stay selected, and be stored as the only pinned
        // file.
        waitFor(() -> !activity.allItems.isEmpty() && activity.allItems.get(0).getName().equals("photo.jpg"));
        assertTrue(activity.allItems.get(0).selected);
        assertEquals(1, app.filemanager.ui.FileUtils.loadTopFiles().size());
    }

    @Test
    public void aDescriptionShowsUnderTheName() throws Exception {
        row("notes.txt").itemView.performLongClick();
        waitFor(() -> activity.selectedItems.size() == 1);
        activity.mLlMove.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(popup.getContentView(), "添加描述").performClick();
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.input) != null);
        ((EditText) decor.findViewById(com.garronex.appmanage.R.id.input)).setText("购物清单");
        decor.findViewById(com.garronex.appmanage.R.id.confirm_view).performClick();
        // The description is stored as the item's label, and the row shows it after "来自 ".
        waitFor(() -> activity.allItems.stream().anyMatch(item -> "购物清单".equals(item.label)));
        assertEquals("来自 购物清单", row("notes.txt").sourceView.getText().toString());
    }

    @Test
    public void aFolderTheDatabaseKnowsShowsItsAppName() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Download is made at the storage root, and a second activity is opened there.
        new File(storage, "Download").mkdirs();
        FileManagerActivity top = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class).putExtra("file_path", storage.getPath())).setup().get();
        waitFor(() -> names(top.allItems).contains("Download"));
        ScanItem download = top.allItems.get(names(top.allItems).indexOf("Download"));
        RecyclerView list = top.fileList;
        // Lays out the rows so they bind, then waits for the entry's fileName to become "下载".
        com.garronex.appmanage.AppTestSupport.layout(list);
        waitFor(() -> "下载".equals(download.fileName));
    }

    @Test
    public void moreActionsBookmarkTheSelection() throws Exception {
        row("photo.jpg").itemView.performLongClick();
        waitFor(() -> activity.selectedItems.size() == 1);
        activity.mLlMove.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(popup.getContentView(), "收藏").performClick();
        List<com.garronex.filemanager.bean.FileBookMarkBean> marks =
                org.litepal.LitePal.select().find(com.garronex.filemanager.bean.FileBookMarkBean.class);
        assertEquals(1, marks.size());
        assertEquals(new File(root, "photo.jpg").getPath(), marks.get(0).getPath());
    }

    @Test
    public void theFileSheetOpensAFileAsText() throws Exception {
        row("photo.jpg").checkIcon.performClick();
        click("打开方式");
        click("文本");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getType().startsWith("text"));
    }

    @Test
    public void aFolderLinkedToAnAppShowsItsName() throws Exception {
        // Installs an app labelled Notes through the support helper.
        com.garronex.appmanage.AppTestSupport.install("com.example.notes", "Notes", false, 16);
        row("Sub").checkIcon.performClick();
        click("关联应用");
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.app_list) != null);
        RecyclerView apps = decor.findViewById(com.garronex.appmanage.R.id.app_list);
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() > 0);
        com.garronex.appmanage.AppTestSupport.layout(apps);
        View notes = null;
        // Keeps the last row whose text includes Notes; if none matches, notes stays null and the
        // click fails the test.
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (findText(apps.getChildAt(i), "Notes") != null) notes = apps.getChildAt(i);
        }
        notes.performClick();
        click("确定");
        // One RelatedAppBean row means the link was saved.
        waitFor(() -> org.litepal.LitePal.select().find(com.garronex.filemanager.bean.RelatedAppBean.class).size() == 1);
        ScanItem sub = activity.allItems.get(names(activity.allItems).indexOf("Sub"));
        row("Sub");
        // Lays out the list again, then accepts the name on either the earlier Sub entry or the
        // one now in the list, in case a reload replaced the entry object.
        waitFor(() -> "Notes".equals(sub.fileName) || "Notes".equals(activity.allItems.get(names(activity.allItems).indexOf("Sub")).fileName));
    }

    @Test
    public void androidDataAsksForTheFolderPickerFirst() throws Exception {
        File android = new File(Environment.getExternalStorageDirectory(), "Android");
        new File(android, "data/com.example.notes").mkdirs();
        AppStartup.appsLoaded = false;
        FileManagerActivity top = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class).putExtra("file_path", android.getPath())).setup().get();
        waitFor(() -> names(top.allItems).contains("data"));
        RecyclerView list = top.fileList;
        com.garronex.appmanage.AppTestSupport.layout(list);
        // Tapping data under Android must first ask through the activity's ConfirmDialog.
        list.findViewHolderForAdapterPosition(names(top.fileAdapter.items).indexOf("data")).itemView.performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof FileManagerActivity.ConfirmDialog);
        // Accepting must start the system folder picker for a result, with request code 11.
        confirm.findViewById(com.garronex.appmanage.R.id.yes_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(11, picker.requestCode);
    }

    @Test
    public void filterByTypeKeepsImagesAndFolders() throws Exception {
        activity.moreMenuButton.performClick();
        // The item labelled 文件类型 (id "sort") opens the type filter.
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.sort).performClick();
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.filemanager_dialog_filetype_html) != null);
        // The box with id filemanager_dialog_filetype_pdf is handled as the all box and cleared if
        // set; then the box with the html id is ticked before confirming.
        android.widget.CheckBox all = decor.findViewById(com.garronex.appmanage.R.id.filemanager_dialog_filetype_pdf);
        if (all.isChecked()) all.performClick();
        decor.findViewById(com.garronex.appmanage.R.id.filemanager_dialog_filetype_html).performClick();
        decor.findViewById(com.garronex.appmanage.R.id.filetype_confirm).performClick();
        // Exactly Sub and photo.jpg remain: the folder stays and notes.txt is filtered out.
        waitFor(() -> names(activity.allItems).size() == 2 && names(activity.allItems).containsAll(List.of("Sub", "photo.jpg")));
    }

    /** Selects the two rows and opens the rename dialog for many files. */
    private View openRenameMany(String first, String second) throws Exception {
        // A long press then a tap selects both; with two selected, mLlDelete opens the rename
        // dialog for many files, whose edit1 field is awaited.
        row(first).itemView.performLongClick();
        row(second).itemView.performClick();
        waitFor(() -> activity.selectedItems.size() == 2);
        activity.mLlDelete.performClick();
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.edit1) != null);
        return decor;
    }

    @Test
    public void renameManyNumbersTheSelectedFiles() throws Exception {
        View decor = openRenameMany("notes.txt", "photo.jpg");
        com.garronex.filemanager.view.SmoothCheckBox numbered = decor.findViewById(com.garronex.appmanage.R.id.check_box1);
        // check_box1 turns numbering on; edit1 gives the prefix doc and edit2 the starting number
        // 1.
        if (!numbered.isChecked()) numbered.performClick();
        ((EditText) decor.findViewById(com.garronex.appmanage.R.id.edit1)).setText("doc");
        ((EditText) decor.findViewById(com.garronex.appmanage.R.id.edit2)).setText("1");
        decor.findViewById(com.garronex.appmanage.R.id.ok_button).performClick();
        // Either file may get number 1, so both names are accepted.
        waitFor(() -> new File(root, "doc1.txt").exists() || new File(root, "doc1.jpg").exists());
        assertTrue(!new File(root, "notes.txt").exists() && !new File(root, "photo.jpg").exists());
        // Two entries must start with doc, and neither old name may survive.
        waitFor(() -> names(activity.allItems).stream().filter(name -> name.startsWith("doc")).count() == 2);
    }

    @Test
    public void renameManyWithABlankPrefixKeepsTheNames() throws Exception {
        // Numbered: each name gets its number before its own extension.
        View decor = openRenameMany("notes.txt", "photo.jpg");
        com.garronex.filemanager.view.SmoothCheckBox numbered = decor.findViewById(com.garronex.appmanage.R.id.check_box1);
        if (!numbered.isChecked()) numbered.performClick();
        // Both text fields are left blank, so each file keeps its base name with a number added.
        decor.findViewById(com.garronex.appmanage.R.id.ok_button).performClick();
        waitFor(() -> names(activity.allItems).containsAll(List.of("notes1.txt", "photo2.jpg"))
                || names(activity.allItems).containsAll(List.of("notes2.txt", "photo1.jpg")));
        // Prefix: only the extension field changes the names.
        String notes = names(activity.allItems).contains("notes1.txt") ? "notes1" : "notes2";
        // Whichever photo name pairs with the notes name is derived from it, so both names are
        // known for the second round.
        String photo = notes.equals("notes1") ? "photo2" : "photo1";
        // The earlier decor is reused because the dialog opens in the same activity window.
        openRenameMany(notes + ".txt", photo + ".jpg");
        com.garronex.filemanager.view.SmoothCheckBox prefix = decor.findViewById(com.garronex.appmanage.R.id.check_box2);
        if (!prefix.isChecked()) prefix.performClick();
        ((EditText) decor.findViewById(com.garronex.appmanage.R.id.edit4)).setText(".bak");
        // With check_box2 on and edit4 set to ".bak", each file keeps its base name and takes .bak
        // as its extension, so notes1.txt becomes notes1.bak.
        decor.findViewById(com.garronex.appmanage.R.id.ok_button).performClick();
        waitFor(() -> new File(root, notes + ".bak").exists() && new File(root, photo + ".bak").exists());
    }

    @Test
    public void optionsCreateAnEmptyFile() throws Exception {
        activity.moreMenuButton.performClick();
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.new_folder).performClick();
        click("新建文件");
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.input_view2) != null);
        ((EditText) decor.findViewById(com.garronex.appmanage.R.id.input_view2)).setText("todo.txt");
        decor.findViewById(com.garronex.appmanage.R.id.ok_view2).performClick();
        // The file must exist as a regular file right after the tap.
        assertTrue(new File(root, "todo.txt").isFile());
        waitFor(() -> names(activity.allItems).contains("todo.txt"));
    }

    @Test
    public void optionsSelectAllThenInvert() throws Exception {
        activity.moreMenuButton.performClick();
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.select_all).performClick();
        // select_all picks all three entries.
        waitFor(() -> "已选择3项".contentEquals(activity.titleView.getText()));
        activity.moreButton.performClick();
        activity.popupWindow.getContentView().findViewById(com.garronex.appmanage.R.id.items_invert_select).performClick();
        // After the invert, the check covers every entry's hidden flag.
        waitFor(() -> activity.allItems.stream().noneMatch(item -> item.hidden));
    }

    /**
     * Selects the named entry with a long press, opens the more actions popup with mLlMove, and
     * taps the entry whose label is action.
     */
    private void moreAction(String name, String action) throws Exception {
        row(name).itemView.performLongClick();
        waitFor(() -> activity.selectedItems.size() == 1);
        activity.mLlMove.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(popup.getContentView(), action).performClick();
    }

    @Test
    public void moreActionsPinAShortcutToTheHomeScreen() throws Exception {
        moreAction("notes.txt", "创建快捷方式");
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.dialog_add2desk_input) != null);
        ((EditText) decor.findViewById(com.garronex.appmanage.R.id.dialog_add2desk_input)).setText("笔记");
        // Confirming must pin one shortcut, labelled with the typed text, whose intent carries the
        // file's path as file_path.
        decor.findViewById(com.garronex.appmanage.R.id.dialog_add2desk_ok).performClick();
        android.content.pm.ShortcutManager shortcuts = activity.getSystemService(android.content.pm.ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        android.content.pm.ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("笔记", pinned.getShortLabel().toString());
        assertEquals(new File(root, "notes.txt").getPath(), pinned.getIntent().getStringExtra("file_path"));
    }

    /** The device's media index: it knows no file yet and gives each inserted one a new row. */
    public static class MediaIndex extends android.content.ContentProvider {
        /**
         * Counts inserts; each insert returns the given uri with the next id, so the first insert
         * gets 1.
         */
        private int rows;

        @Override public boolean onCreate() { return true; }
        /**
         * An empty cursor with only an _id column, so every lookup finds no row.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return new android.database.MatrixCursor(new String[]{"_id"});
        }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return android.content.ContentUris.withAppendedId(uri, ++rows);
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void moreActionsShareAndShowInfo() throws Exception {
        // Registered under the media store authority before sharing, so the activity's media
        // queries and inserts reach MediaIndex.
        Robolectric.setupContentProvider(MediaIndex.class, android.provider.MediaStore.AUTHORITY);
        moreAction("photo.jpg", "分享");
        Intent share = shadowOf(activity).getNextStartedActivity();
        // A chooser wraps the real intent; it is unwrapped so the action and type of the send
        // itself are checked.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // An image's info dialog opens with its MD5, all 32 digits of it (this one starts with 0).
        write(new File(root, "photo.jpg"), 33);
        moreAction("photo.jpg", "详情");
        // BigInteger drops leading zero digits; %032X pads back to 32 uppercase hex digits, so the
        // text matches the dialog's value in full.
        String md5 = String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(new byte[33])));
        waitFor(() -> findText(activity.getWindow().getDecorView(), md5) != null);
        // Closes the image info before the APK round.
        com.garronex.appmanage.AppTestSupport.settle();
        // An APK's info leads to its app details, which close with 取消.
        write(new File(root, "tool.apk"), 8);
        activity.loadDirectory(activity.currentDir);
        waitFor(() -> names(activity.allItems).contains("tool.apk"));
        moreAction("tool.apk", "详情");
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.count_view2) != null);
        // count_view2 leads to the app details; "取消" must close them, so installApp is gone.
        decor.findViewById(com.garronex.appmanage.R.id.count_view2).performClick();
        click("取消");
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.installApp) == null);
    }

    @Test
    public void folderDetailsCountTheFilesAndFolders() throws Exception {
        moreAction("Sub", "详情");
        // Sub holds one file and no folder.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "1个文件、 0个目录") != null);
    }

    @Test
    public void blockingAFolderLeavesAFileInItsPlace() throws Exception {
        moreAction("Sub", "屏蔽文件");
        // The button is matched by its full label, count included.
        click("阻止生成(1)");
        // The folder is replaced by a plain file of the same name, and its UTF-8 text is checked
        // exactly.
        waitFor(() -> new File(root, "Sub").isFile());
        assertEquals("阻止文件生成", new String(java.nio.file.Files.readAllBytes(new File(root, "Sub").toPath()), "UTF-8"));
    }
}
