/*
 * Handles icon taps in the file browser list by opening the tapped folder inside the host
 * FileBrowserDialog. It reads and changes the host's shared state: its loading flag, navigation
 * history, saved scroll offsets, list view and dialog.
 */
package app.apkinfo.ui;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

import app.bookmark.clicks.FileAdapter;
import app.filemanager.ui.AppStartup;
import app.storage.file.HybridFile;
import filemanager.model.CheckedFlag;
import filemanager.model.CodeMessageBean;
import filemanager.model.ScanItem;
import org.greenrobot.eventbus.EventBus;

public class ItemClickListener implements FileAdapter.OnItemActionListener{

    public final FileBrowserDialog host;

    @Override
    public void onIconClick(ScanItem scanItem, int position, ImageView iconView) {
        // Taps are ignored while a listing is still loading.
        if (host.loadingFiles) {
            return;
        }
        // Only items whose index is 1 react to a tap; other items do nothing here.
        if (scanItem.index == 1) {
            host.navigating = false;
            // Records the parent folder and the tapped position in the history, and saves the
            // current scroll offset under the parent path, so the list can return to that spot.
            CodeMessageBean path = new CodeMessageBean(position, scanItem.info.getParentFile().getPath());
            host.history.add(path);
            host.scrollPositions.put(scanItem.info.getParentFile().getPath(), host.searchResultList.computeVerticalScrollOffset());
            if (Build.VERSION.SDK_INT >= 30) {
                // From API 30 on, the folder at host.androidDataPath is handled apart from the
                // rest. If AppStartup.appsLoaded is still false, a CheckedFlag(true) event is
                // posted on EventBus and the dialog is closed, and the folder is not listed.
                if (TextUtils.equals(scanItem.getPath(), host.androidDataPath)) {
                    if (!AppStartup.appsLoaded) {
                        EventBus.getDefault().post(new CheckedFlag(true));
                        host.bottomDialog.dismiss();
                    }else {
                        HybridFile file = scanItem.info;
                        host.loadFiles(file);
                        host.addEntry(scanItem.getName(), scanItem.getPath(), file);
                    }
                }else {
                    host.loadFiles(scanItem.info);
                    host.addEntry(scanItem.getName(), scanItem.getPath(), scanItem.info);
                }
            }else {
                host.loadFiles(scanItem.info);
                host.addEntry(scanItem.getName(), scanItem.getPath(), scanItem.info);
            }
        }
    }

    /**
     * No action when the list is updated.
     */
    @Override
    public void onListUpdated(List<ScanItem> items) {

    }

    public ItemClickListener(FileBrowserDialog host) {
        this.host = host;
    }
}
