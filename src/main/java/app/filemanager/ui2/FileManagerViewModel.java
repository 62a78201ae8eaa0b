/*
 * Holds the shared state of the bookmark file list screen. init wires the context, adapter and
 * list and installs the item click listener; the dialog and click listeners then read and change
 * these public fields. Selection lives in each item's hidden flag: hasSelection scans for it, and
 * resetSelection leaves selection mode and restores the title.
 */
package app.filemanager.ui2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garronex.filemanager.R;

import java.util.ArrayList;
import java.util.List;

import app.bookmark.clicks.FileAdapter;
import app.ui.databinding.HeaderTextBinding;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;

public class FileManagerViewModel extends AndroidViewModel {

    public Context context;
    public FileAdapter adapter;
    public Activity activity;
    public List<ScanItem> fileList;
    public String rootPath;
    public HeaderTextBinding fileHelper;
    public View emptyView;

    public View loadingView;
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public ObservableBoolean selectAllVisible = new ObservableBoolean(true);

    public ObservableBoolean emptyVisible = new ObservableBoolean(true);

    // 保存当前的选择状态
    public ObservableBoolean selectionMode = new ObservableBoolean(false);

    public ObservableField<String> title = new ObservableField<>("文件书签");


    public ObservableBoolean editMode = new ObservableBoolean(false);

    // 保存当前的选中列表
    public MutableLiveData<List<ScanItem>> selectedFilesLive = new MutableLiveData<>();

    /**
     * Set to true by the delete confirmation after items have been removed.
     */
    public MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();
    /**
     * Receives true from FlagObserver whenever its callback fires.
     */
    public MutableLiveData<Boolean> dialogEvent = new MutableLiveData<>();
    public List<ScanItem> selectedItems = new ArrayList<>();
    /**
     * -1 means no selection; resetSelection restores this value.
     */
    public int firstSelectedIndex = -1;
    public int lastSelectedIndex = -1;

    // 用于存图片路径
    public List<String> imagePaths = new ArrayList<>();

    public FileManagerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 初始化函数
     */
    public void init(Context ctx, FileAdapter fd, List<ScanItem> lt) {
        // Must run before any item is tapped, because the click listener and the list it reads are
        // set here. rootPath becomes the external storage directory.
        context = ctx;
        adapter = fd;
        fileList = lt;
        rootPath = FileUtils.getExternalStorageDir().getAbsolutePath();
        fd.listener = new FileItemClickListener(this);
    }

    public PopupWindow popupWindow =  new PopupWindow();

    /**
     * 判断是否有选中项
     */
    public boolean hasSelection() {
        // Stops at the first item with hidden set; an empty list gives false.
        boolean isChecked = false;
        // 从book列表里取出已创建的书签并检查 hidden属性判断是否有选中项
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).hidden) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    // 重置选择
    public void resetSelection() {
        // Only the indices, the adapter mode, the selection flag and the title are reset here.
        // This method does not clear selectedItems.
        firstSelectedIndex = -1;
        lastSelectedIndex = -1;
        adapter.setSelectionMode(false);
        selectionMode.set(false);
        // 重新设置初始信息标题
        title.set(context.getString(R.string.file_bookmarks));
    }
}
