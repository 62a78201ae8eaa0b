/*
 * Exercises the bookmark list, the image pager and the video player against real files on
 * Robolectric's emulated external storage. Setup grants storage access, writes a Media folder of
 * known sizes and runs startup; each test then drives one screen through its views, popups and
 * dialogs. Loading and deleting finish after the triggering call returns, so state is polled with
 * waitFor instead of being read once. The after hook settles dialogs so none leak into the next
 * test.
 */
package com.garronex.filemanager;

import static com.garronex.filemanager.FileManagerTest.names;
import static com.garronex.filemanager.FileManagerTest.waitFor;
import static com.garronex.filemanager.FileManagerTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.garronex.filemanager.activity.BookMarkActivity;
import com.garronex.filemanager.bean.FileBookMarkBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bookmark.clicks.FileAdapter;
import app.filemanager.ui.AppStartup;
import app.media.load.PrefsManager;
import app.storage.file.HybridFile;
import filemanager.model.KeyItemsBean;
import filemanager.model.ScanItem;

@RunWith(RobolectricTestRunner.class)
public class BookmarkAndMediaTest {
    /**
     * Per-test application and Media folder, both set again in makeFiles before every test.
     */
    private Application app;
    private File root;

    /** Dialogs of one test must not outlive it. */
    @After
    public void closeDialogs() throws InterruptedException {
        com.garronex.appmanage.AppTestSupport.settle();
    }

    @Before
    public void makeFiles() throws Exception {
        // The preferences singleton outlives a test; each test starts with its own app data.
        PrefsManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Mounts the emulated storage and grants access before any file is written there.
        FileManagerTest.grantStorage(app);
        root = new File(Environment.getExternalStorageDirectory(), "Media");
        // Layout: a.jpg 30 B, b.jpg 40 B, clip.mp4 50 B and Album/c.jpg 10 B, each filled with
        // zero bytes.
        write(new File(root, "a.jpg"), 30);
        write(new File(root, "b.jpg"), 40);
        write(new File(root, "clip.mp4"), 50);
        write(new File(root, "Album/c.jpg"), 10);
        // Startup runs only after all files are in place.
        AppStartup.initialize(app);
    }

    @Test
    public void bookmarksListSavedPathsAndAFolderOpensTheFileManager() throws Exception {
        // Three bookmarks are saved, but gone.txt is never written, so only Album and a.jpg are
        // expected in the list.
        for (String path : new String[]{root.getPath() + "/Album", root.getPath() + "/a.jpg", root.getPath() + "/gone.txt"}) {
            FileBookMarkBean bean = new FileBookMarkBean();
            bean.setPath(path);
            bean.save();
        }
        BookMarkActivity activity = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
        // Bookmarks load in the background; a count of 2 confirms that the missing path was left
        // out.
        waitFor(() -> activity.bookMarks.size() == 2);
        assertTrue(names(activity.bookMarks).containsAll(List.of("Album", "a.jpg")));
        // The empty text stays hidden while there are bookmarks.
        String empty = activity.getString(com.garronex.appmanage.R.string.empty_list);
        waitFor(() -> FileManagerTest.findText(activity.getWindow().getDecorView(), empty) == null);
        // Lays the list out so view holders exist for findViewHolderForAdapterPosition.
        com.garronex.appmanage.AppTestSupport.layout(activity.binding.recyclerView);
        // The position comes from the adapter's own order, which need not match the order the
        // bookmarks were saved in.
        int position = names(activity.adapter.items).indexOf("Album");
        activity.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), started.getComponent().getClassName());
        // A folder bookmark must open the file manager on tab 1; getIntExtra's default of 0 fails
        // the check if the extra is missing.
        assertEquals(1, started.getIntExtra("init_tab", 0));
    }

    @Test
    public void imagePagerShowsTheTappedImageAndItsPageCount() throws Exception {
        // paths and items describe the same two images in the same order, so index 1 is b.jpg.
        ArrayList<String> paths = new ArrayList<>(List.of(root.getPath() + "/a.jpg", root.getPath() + "/b.jpg"));
        List<ScanItem> items = new ArrayList<>();
        for (String path : paths) {
            ScanItem item = new ScanItem();
            item.info = new HybridFile(path);
            item.index = 6;
            items.add(item);
        }
        // Posted sticky before the pager is built, so the event is still there when the activity
        // starts.
        EventBus.getDefault().postSticky(new KeyItemsBean(paths, items));
        // image_index 1 asks for the second image, b.jpg, so the pager must open on item 1 and its
        // page label must mention 2.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                new Intent(app, ImagePagerActivity.class).putExtra("image_index", 1).putExtra("image_rootPath", root.getPath()))
                .setup().get();
        waitFor(() -> pager.pagerAdapter != null);
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(2, pager.pagerAdapter.getCount());
        assertTrue(pager.pageIndexView.getText().toString().contains("2"));

        // Deleting the shown image removes it and its page.
        pager.moreButton.performClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The popup entry is matched by its shown label "删除"; the confirm button in the dialog
        // that follows is matched by the delete string resource.
        FileManagerTest.findText(popup.getContentView(), "删除").performClick();
        android.view.View decor = pager.getWindow().getDecorView();
        String delete = pager.getString(com.garronex.appmanage.R.string.delete);
        waitFor(() -> FileManagerTest.findText(decor, delete) != null);
        FileManagerTest.findText(decor, delete).performClick();
        // Both changes are polled: the file must leave the disk and the adapter must shrink to one
        // page.
        waitFor(() -> !new File(root, "b.jpg").exists());
        waitFor(() -> pager.pagerAdapter.getCount() == 1);
        // No page shows the deleted image any more.
        waitFor(() -> pager.getSupportFragmentManager().getFragments().stream().noneMatch(
                page -> page.getArguments() != null && page.getArguments().getString("imgName").endsWith("b.jpg")));
    }

    @Test
    public void videoPlayerGetsTheFileItIsHanded() throws Exception {
        File clip = new File(root, "clip.mp4");
        // The static item is set before the activity is built, alongside the path and name extras
        // on the intent.
        VideoPlayActivity.sharedItem = new HybridFile(clip.getPath());
        // Robolectric's media player plays what it is told about: a 5 s clip, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("path", clip.getPath()).putExtra("name", "clip.mp4"))
                .setup().get();
        // Drains the main looper so work queued during setup, such as starting playback, has run
        // before isPlaying is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(player.videoView.isPlaying());
        assertEquals(clip.getPath(), player.getIntent().getStringExtra("path"));
        // The top bar's controls stand in a row.
        View back = player.findViewById(com.garronex.appmanage.R.id.back_button);
        View more = player.findViewById(com.garronex.appmanage.R.id.more_button);
        // Lays out the bar that holds the more button so both buttons have real positions.
        com.garronex.appmanage.AppTestSupport.layout((View) more.getParent());
        // An equal top with back further left means the two sit in one row with back first.
        assertTrue(back.getTop() == more.getTop() && back.getLeft() < more.getLeft());

        // The more menu keeps "close after playback" and opens the snapshot folder.
        player.findViewById(com.garronex.appmanage.R.id.more_button).performClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(com.garronex.appmanage.R.id.video_auto_exit).performClick();
        // The menu item writes isPlayExit into the app's shared preferences; the default of false
        // makes the check fail if nothing was written.
        assertTrue(app.getSharedPreferences("acme", android.content.Context.MODE_PRIVATE).getBoolean("isPlayExit", false));
        // The more button is tapped again before each item, and the latest popup is fetched each
        // time.
        player.findViewById(com.garronex.appmanage.R.id.more_button).performClick();
        popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(com.garronex.appmanage.R.id.video_snapshot_folder).performClick();
        Intent folder = shadowOf(app).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), folder.getComponent().getClassName());
        // The snapshot folder opens in the file manager, passed through the file_path extra.
        assertTrue(folder.getStringExtra("file_path").endsWith("ExampleApps/Snapshot"));
        // The delete dialog names its two buttons.
        player.findViewById(com.garronex.appmanage.R.id.more_button).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.garronex.appmanage.R.id.video_delete).performClick();
        // Waits for the "删除" button to appear, then requires "取消" to be shown with it.
        waitFor(() -> FileManagerTest.findText(player.getWindow().getDecorView(), "删除") != null);
        assertTrue(FileManagerTest.findText(player.getWindow().getDecorView(), "取消") != null);
    }

    @Test
    public void aSelectedBookmarkIsDeletedAndItsFileStays() throws Exception {
        // Both a.jpg and b.jpg exist on disk; only their bookmarks are saved here.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            FileBookMarkBean bean = new FileBookMarkBean();
            bean.setPath(root.getPath() + "/" + name);
            bean.save();
        }
        BookMarkActivity activity = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
        waitFor(() -> activity.bookMarks.size() == 2);
        com.garronex.appmanage.AppTestSupport.layout(activity.binding.recyclerView);
        int position = names(activity.adapter.items).indexOf("a.jpg");
        // A long press starts selection with a.jpg; the delete action is then reached through the
        // binding's viewModel.
        activity.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        ((app.ui.databinding.FileListBinding) activity.binding).viewModel.deleteLayout.performClick();
        View decor = activity.getWindow().getDecorView();
        String ok = activity.getString(com.garronex.appmanage.R.string.text_confirm);
        waitFor(() -> FileManagerTest.findText(decor, ok) != null);
        FileManagerTest.findText(decor, ok).performClick();
        // The list must shrink to exactly b.jpg, while a.jpg stays on disk and one bookmark row
        // stays in LitePal's table.
        waitFor(() -> names(activity.bookMarks).equals(List.of("b.jpg")));
        assertTrue(new File(root, "a.jpg").exists());
        assertEquals(1, org.litepal.LitePal.select().find(FileBookMarkBean.class).size());
    }
}
