/*
 * Holds the shared state of a file list screen: the scanned items in files, the subsets built from
 * them (displayFiles, filteredFiles, selectedFiles), the selection range, and bindable flags,
 * counters and summary texts. The tasks and callbacks in this package read and write these public
 * fields directly and hand finished lists to fileListView. Background work signals back through
 * uiHandler: message 1 after a sort and message 2 after a type scan, each dismissing waitDialog
 * first. Fields such as files, fileListView, waitDialog, topManager and popupWindow are assigned
 * from outside and must be set before any method that uses them runs.
 */
package app.files.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.filebrowser.listeners.FileListAdapter;
import app.media.load.FileUtils;
import filemanager.model.AppItem;
import filemanager.model.CountBean;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import filemanager.pinned.daily.FileTopManager;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
public class FileListViewModel extends AndroidViewModel {

    public List<ScanItem> files;
    public List<FileMatchBean> fileTypes;
    public Map<String, AppItem> typeGroups;
    public View loadingView, headerView, footerView;
    public WaitDialog waitDialog;
    public Context context;
    public Activity activity;
    public ObservableField<String>
            pathLiveData = new ObservableField<>(),
            keywordLiveData = new ObservableField<>();
    public FileListAdapter fileListView;
    public String rootPath, keyword;
    public List<ScanItem> selectedFiles;
    public int sortMode;
    public PopupWindow popupWindow;
    public ObservableBoolean selectAllState = new ObservableBoolean(false),
            filterState = new ObservableBoolean(false),
            sortAscendingState = new ObservableBoolean(false)
            , enabledState = new ObservableBoolean(true),
            visibleState = new ObservableBoolean(true),
            groupState = new ObservableBoolean(false),
            groupedState = new ObservableBoolean(false),
            expandedState = new ObservableBoolean(true);
    public ObservableField<String> selectionLiveData = new ObservableField<>();
    public ObservableField<Integer> pendingAction = new ObservableField<>();
    public ObservableBoolean scanning = new ObservableBoolean(false);
    public MutableLiveData<Integer> selectedCountLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> scanFinishedLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> filterLiveData = new MutableLiveData<>();
    /**
     * rangeStart and rangeEnd stay -1 until SelectionChangedListener records marked positions;
     * fileIndex is the running number that collectFilesByType hands out and that FileTypeScanTask
     * resets to 0 before each scan.
     */
    public int fileIndex, rangeStart = -1, rangeEnd = -1, gridSpan = 1, spanCount = 1;
    public List<CountBean> scannedTypes = new ArrayList<>();
    public List<ScanItem> displayFiles = new ArrayList<>();
    public List<String> selectedPaths = new ArrayList<>();
    public List<ScanItem> filteredFiles = new ArrayList<>();
    public FileTopManager topManager;
    /**
     * Runs the display step of work finished elsewhere: SortTask posts 1 and FileTypeScanTask
     * posts 2, so waitDialog must already hold the dialog that task showed.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    waitDialog.doDismiss();
                    // 将第一个标记项移到列表最前，然后重新编号
                    List<ScanItem> selectedItems = new ArrayList<>();
                    List<ScanItem> newFiles = new ArrayList<>();
                    newFiles.addAll(files);
                    // Only the first item with selected set is moved; the break right after remove
                    // also stops the for-each before the changed list is iterated again. Example:
                    // [a, b*, c*] becomes [b, a, c], then counts are renumbered 0, 1, 2.
                    for (ScanItem file : newFiles) {
                        if (file.selected) {
                            selectedItems.add(file);
                            newFiles.remove(file);
                            break;
                        }
                    }
                    files.clear();
                    files.addAll(selectedItems);
                    files.addAll(newFiles);
                    int index = 0;
                    for (ScanItem file : files) {
                        file.count = index;
                        file.fileName = null;
                        index++;
                    }
                    fileListView.setItemsWithKeyword(files, "");
                    break;
                case 2:
                    waitDialog.doDismiss();
                    fileListView.setItemsWithKeyword(displayFiles, "");
                    break;
            }
        }
    };

    public FileListViewModel(Application application) {
        super(application);
    }

    /**
     * When the config's hidden flag is set, each row pairs a sourcePath with a targetPath, and
     * every item whose path equals a sourcePath is pointed at the target file with its cached info
     * fields reset. Without the flag no item changes, but the list is still redisplayed and a
     * refresh is posted.
     */
    public final void applyTargetPaths(Object data) {
        ScanConfig scanConfig = (ScanConfig) data;
        if (scanConfig.hidden) {
            for (Map<String, String> row : scanConfig.rows) {
                for (int i = 0; i < files.size(); i++) {
                    // row.get("sourcePath") is dereferenced directly, so every row must contain
                    // that key.
                    if (row.get("sourcePath").equals(files.get(i).getPath())) {
                        files.get(i).info.file = new File(row.get("targetPath"));
                        files.get(i).info.document = null;
                        files.get(i).info.fileState = 0;
                        files.get(i).info.children = null;
                        files.get(i).info.listedAt = 0;
                        files.get(i).info.name = null;
                        files.get(i).info.lowerName = null;
                        files.get(i).info.path = null;
                        files.get(i).info.lowerPath = null;
                        // These evaluate to -1 here and to -2 on the next line.
                        files.get(i).info.cachedLength = 0 - 1;
                        files.get(i).info.cachedModified = 0 - 1 - 1;
                        files.get(i).info.syncState = 0;
                        files.get(i).info.rootIndex = 0;
                    }
                }
            }

        }
        fileListView.setItems(files);
        refreshLiveData.setValue(true);
    }

    /**
     * Marks every item by setting its hidden flag, the flag SelectionChangedListener counts as
     * selected.
     */
    public void selectAll() {
        for (ScanItem file : files) {//遍历选择所有文件
            file.hidden = true;
        }
        fileListView.startLoading();
    }

    /**
     * Flips each item's hidden flag, so marked items become unmarked and the rest become marked.
     */
    public final void invertSelection() {
        for (ScanItem file : files) {//遍历文件进行反选择
            file.hidden = !file.hidden;
        }
        fileListView.startLoading();
    }

    public final void selectRange() {
        // Only the case where both bounds are still -1 is rejected. Otherwise the loop marks
        // indices from rangeStart up to, not including, rangeEnd, e.g. 2 and 5 mark 2, 3 and 4.
        // The popup is dismissed on both paths.
        if (rangeStart == -1 && rangeEnd == -1) {
            PopTip.show("区间选择需要选择两项以上");
        } else {
            for (int i = rangeStart; i < rangeEnd; i++) {
                files.get(i).hidden = true;
            }
            fileListView.startLoading();
        }
        popupWindow.dismiss();
    }

    public void onFilesRemoved(Object data) {
        List<ScanItem> mFiles = new ArrayList<>();
        ScanConfig scanConfig = (ScanConfig) data;
        // Without the hidden flag, only the first item whose path equals the config title is
        // removed. With it, each path in tags removes the first item matching that path. Removed
        // items are kept in mFiles so they can also be dropped from topManager.allFiles.
        if (!scanConfig.hidden) {
            for (int i = 0; i < files.size(); i++) {
                if (TextUtils.equals(files.get(i).getPath(), scanConfig.title)) {
                    mFiles.add(files.get(i));
                    files.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < scanConfig.tags.size(); i++) {
                for (int j = 0; j < files.size(); j++) {
                    if (TextUtils.equals(scanConfig.tags.get(i), files.get(j).getPath())) {
                        mFiles.add(files.get(j));
                        files.remove(j);
                        break;
                    }
                }
            }
        }
        // Renumbers so each count equals the item's new position: removing index 1 of four items
        // leaves counts 0, 1, 2.
        for (int i = 0; i < files.size(); i++) {
            files.get(i).count = i;
        }
        for (ScanItem file : mFiles) {
            topManager.allFiles.remove(file);
        }
        fileListView.setItems(files);
        selectionLiveData.set(new StringBuilder("文件总数：").append(files.size()).toString());
        refreshLiveData.setValue(true);
    }

    /**
     * Appends to displayFiles without clearing it, so the caller clears it first. Type 0 appends
     * every item unchanged. Any other type appends only the items whose FileUtils type code equals
     * it, storing that code in index and numbering them from fileIndex. Because fileIndex carries
     * over between calls, two matches for one type followed by three for another get counts 0, 1
     * and then 2, 3, 4.
     */
    public void collectFilesByType(int type) {//根据文件类型收集文件
        for (int i = 0; i < files.size(); i++) {
            if (type == 0) {
                displayFiles.add(files.get(i));
            } else {
                int index = FileUtils.getFileTypeCode(files.get(i).info);
                if (index == type) {
                    files.get(i).count = fileIndex;
                    files.get(i).index = index;
                    files.get(i).fileName = null;
                    displayFiles.add(files.get(i));
                    fileIndex++;
                }
            }
        }
    }

}
