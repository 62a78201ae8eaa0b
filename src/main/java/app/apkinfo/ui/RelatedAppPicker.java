/*
 * Holds the state for a dialog listing installed apps, filtered by a keyword and a source type.
 * The constructor lowercases the keyword and shows the dialog_app_list layout through a binder
 * that receives this picker, which can fill the view fields and app lists. toAppItem converts one
 * ApplicationInfo into the list's item type.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filemanager.ui.FileUtils;
import app.bookmark.clicks.RelatedAppAdapter;
import app.ui.callback.ResultCallback;
import filemanager.model.AppItem;
import com.garronex.filemanager.R;
import com.garronex.filemanager.bean.RelatedAppBean;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class RelatedAppPicker {

    public EditText searchBox;
    public RecyclerView appList;
    public TextView titleText;
    public TextView countText;
    public TextView emptyText;
    public MessageDialog messageDialog;
    public Context context;
    public ResultCallback dialogHolder;
    public RelatedAppAdapter adapter;
    public RelatedAppBean relatedApp;

    public int sourceType;
    public String keyword;
    public PackageManager packageManager;
    public List<AppItem> allApps = new ArrayList<>();
    public List<AppItem> matchedApps = new ArrayList<>();

    public boolean loaded;

    public RelatedAppPicker(Context context, String keyword, int type) {
        this.context = context;
        // Lowercasing once here lets later comparisons use the stored form; a null keyword throws
        // at this point.
        this.keyword = keyword.toLowerCase();
        this.sourceType = type;
        FileUtils.showCustomDialog(R.layout.dialog_app_list, new RelatedAppListDialogBinder(this));
    }

    /**
     * Static, and it reads picker.packageManager to load the label, so that field must be assigned
     * before any call. path receives the package name, not a file path.
     */
    public static AppItem toAppItem(RelatedAppPicker picker, ApplicationInfo applicationInfo) {
        AppItem appItem = new AppItem();
        appItem.appInfo = applicationInfo;
        appItem.appName = applicationInfo.loadLabel(picker.packageManager).toString();
        appItem.path = applicationInfo.packageName;
        return appItem;
    }
}
