/*
 * Fills one AppInfo on a pool thread and binds it on the adapter's handler thread. It takes the
 * icon from the first installed app whose key matches the file name. It then collects at most one
 * existing related file plus the entry's own file as ScanItems, and sets summary, modified date
 * and count. Binding is posted only if the holder's tag still equals filePath, and that is checked
 * again when the post runs.
 */
package app.apps.list;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.apps.model.AppInfo;
import app.filemanager.ui.AppStartup;
import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.media.load.ThemeColors;
import app.storage.files.crypto.Decryptor;
import app.storage.file.HybridFile;
import com.garronex.appmanage.R;

public class AppLoadTask implements Runnable{
    public final AppListAdapter adapter;
    public final AppInfo appInfo;
    public final AppListAdapter.AppViewHolder holder;

    public AppLoadTask(AppListAdapter adapter,AppInfo appInfo,AppListAdapter.AppViewHolder holder){
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The separator appended to both sides blocks prefix matches: "com.app.x/" contains key
        // "com.app.x/" but not "com.app/". The first match in the map's iteration order wins.
        for (final Map.Entry<String, AppItem> item : adapter.appMap.entrySet()) {
            if ((appInfo.file.getLowerName() + File.separator).contains(item.getKey() + File.separator)) {
                ApplicationInfo appInfo2 = item.getValue().appInfo;
                // The label is written into the shared AppItem, not into this AppInfo.
                item.getValue().appName = appInfo2.loadLabel(adapter.packageManager).toString();
                Drawable loadIcon = appInfo2.loadIcon(this.adapter.packageManager);
                Context context = this.adapter.context;
                // If no key matches, icon stays null, so a later bind of this entry starts another
                // task.
                this.appInfo.icon = ThemeColors.scaleBitmap(ThemeColors.drawableToBitmap(loadIcon), 80.0d, 80.0d);
                break;
            }
        }
        final ArrayList arrayList = new ArrayList();
        String lowerCase = this.appInfo.filePath.toLowerCase();
        // mimeType caches the decrypted pkgName, so each shared entry is decrypted once and later
        // tasks compare against the stored value.
        for (FileMatchBean fileMatchBean : adapter.fileItems) {
            String str = fileMatchBean.mimeType;
            if (str == null) {
                str = Decryptor.getInstance().decrypt(fileMatchBean.pkgName, AppStartup.cipher.cipher);
                fileMatchBean.mimeType = str;
            }
            if (TextUtils.equals(str, lowerCase)) {
                // adapter.path and the entry's path are joined directly, with no separator added.
                HybridFile hybridFile = new HybridFile(this.adapter.path + fileMatchBean.path);
                if (hybridFile.existsCached()) {
                    ScanItem scanItem = new ScanItem();
                    scanItem.info = hybridFile;
                    scanItem.label = this.appInfo.title;
                    arrayList.add(scanItem);
                }
                // only the first matching entry is considered
                break;
            }
        }
        // The entry's own file is always added last, so the list holds one or two items.
        ScanItem scanItem2 = new ScanItem();
        AppInfo localAppInfo = appInfo;
        scanItem2.info = localAppInfo.file;
        scanItem2.label = localAppInfo.title;
        arrayList.add(scanItem2);
        this.appInfo.summary = arrayList.size() + "项";
        this.appInfo.apps = arrayList;
        this.appInfo.modified = FileUtils.formatDate(this.appInfo.file.lastModified(), (String) null);
        // count holds a drawable resource id, not a number of items.
        this.appInfo.count = R.drawable.folder_file;
        // the holder may already show another entry once loading is done
        if (TextUtils.equals((CharSequence) this.holder.itemView.getTag(), this.appInfo.filePath)) {
            this.adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the handler thread, because a rebind between posting and
                    // running can give the holder another entry.
                    if (!TextUtils.equals((CharSequence) holder.itemView.getTag(), appInfo.filePath)) {
                        return;
                    }
                    holder.binding.textLabel.setText(AppListAdapter.highlightKeyword(adapter.context.getResources().getColor(R.color.highlight_text), appInfo.title, adapter.keyword));
                    holder.binding.setAppInfo(appInfo);
                    holder.binding.executePendingBindings();
                }
            });
        }
    }
}
