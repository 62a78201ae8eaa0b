/*
 * Handles taps on rows of the folder list: taps are ignored while a listing loads, and a row whose
 * index is 1 is entered. Before entering, it records the tapped position and the list's scroll
 * offset under the folder being left, so a later return can restore them, and then calls
 * navigateTo and adds a crumb.
 */
package app.apkinfo.ui;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.filemanager.ui.AppStartup;
import app.bookmark.clicks.FileAdapter;
import filemanager.model.CheckedFlag;
import filemanager.model.CodeMessageBean;
import filemanager.model.ScanItem;
import app.storage.file.HybridFile;

public class FileItemListener implements FileAdapter.OnItemActionListener {
    public final CopyProgressDialog copyDialog;
    public FileItemListener(final CopyProgressDialog fileCopyDialogHolder) {
        this.copyDialog =  fileCopyDialogHolder;
    }

    @Override
    public void onListUpdated(List<ScanItem> items) {
    }

    @Override
    public void onIconClick(ScanItem data,int position, ImageView imageView) {
        if (copyDialog.loadingInProgress) {
            return;
        }
        if (data.index == 1) {
            copyDialog.navigatingBack = false;
            // The key is the parent path, which is the folder on screen, matching what
            // onPostExecute looks up when returning to it.
            CodeMessageBean vp = new CodeMessageBean(position, data.info.getParentFile().getPath());
            copyDialog.historyStack.add(vp);
            copyDialog.scrollPositions.put(data.info.getParentFile().getPath(), copyDialog.fileRecycler.computeVerticalScrollOffset());
            // On Android 11 and later the folder at androidDataPath is entered only once
            // AppStartup reports its app list loaded; before that a CheckedFlag(true) event is
            // posted and the sheet is closed.
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.R && TextUtils.equals(data.getPath(), copyDialog.androidDataPath)) {//android 11
                if(!AppStartup.appsLoaded){//App尚未加载完毕
                    EventBus.getDefault().post(new CheckedFlag(true));
                    copyDialog.bottomDialog.dismiss();
                } else {//已加载完毕
                    HybridFile target = data.info;
                    copyDialog.navigateTo(target);
                    copyDialog.addItem(data.getName(), data.getPath(), target);
                }
            } else {
                copyDialog.navigateTo(data.info);
                copyDialog.addItem(data.getName(), data.getPath(), data.info);
            }
        }
    }
}
