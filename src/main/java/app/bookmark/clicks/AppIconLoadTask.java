/*
 * Runs on the adapter's worker pool after a bind to fill in a row's slower details, then posts
 * view updates back through the adapter's handler. For a folder it first matches the folder path
 * against adapter.appInfos and, failing that, matches the folder name against the package names in
 * adapter.appInfoMap. A hit stores a 40x40 app icon in adapter.iconCache under the lower-case
 * path, and the app name in item.fileName. For type code 7 it caches a 100x100 icon from the
 * package archive under the lower-case name, and for a sortKey of "-1" it counts a directory's
 * children. Each posted update first checks that holder.itemView's tag still equals the item's
 * path, because the holder may have been rebound meanwhile.
 */
package app.bookmark.clicks;

import android.view.View;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.filemanager.ui.AppStartup;
import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanItem;
import app.media.load.ThemeColors;
import app.storage.files.crypto.Decryptor;
import app.storage.file.HybridFile;
import app.common.util.text.TextBuilder;

public class AppIconLoadTask implements Runnable {
    /**
     * Shared with the adapter: the tasks read appInfos, appInfoMap and packageManager, and write
     * iconCache.
     */
    public final AppListAdapter adapter;
    public final ScanItem item;
    /**
     * The holder may be recycled while this task runs, so every UI update re-checks its itemView
     * tag against item.getPath().
     */
    public final AppListAdapter.AppViewHolder holder;

    @Override
    public void run() {
        // Set once a folder has been matched to an app by path; the package-name match further
        // down runs only while this is false.
        boolean matched = false;
        // A non-null fileName marks the item as already processed. Returning here also skips the
        // APK icon and entry-count steps below.
        if (item.fileName != null) {
            return;
        }
        List<FileMatchBean> list = this.adapter.appInfos;
        // With no app path table loaded, path matching is skipped. fileName stays null, so a later
        // bind retries.
        boolean hasTable = list != null && list.size() > 0;
        if (hasTable) {
            // Sets an empty name so later binds return early even when no app matches; a match
            // below overwrites it with the app name.
            item.fileName = "";
        }
        // The trailing "/" lets the contains test below match whole path segments only.
        String str = item.info.getLowerPath() + "/";
        ScanItem scanItem = item;
        // Match the folder path against known app data paths to find the owning app
        if (hasTable && scanItem.index == 1 && scanItem.info.document == null) {
            // Walks from the last entry back, so when several entries match, the one nearest the
            // end wins and the loop breaks.
            for (int size = this.adapter.appInfos.size() - 1; size >= 0; size--) {
                // Example: the entry path ".../data/com.x" gives ".../data/com.x/", which is found
                // in ".../data/com.x/files/" but not in ".../data/com.xy/".
                if (str.contains(this.adapter.appInfos.get(size).path + "/")) {
                    String pkgName;
                    // For selected entries, pkgName holds a value that must be decrypted. The
                    // result is kept in the entry's mimeType field, so later tasks skip the
                    // decrypt.
                    if (this.adapter.appInfos.get(size).selected) {
                        if (this.adapter.appInfos.get(size).mimeType != null) {
                            pkgName = this.adapter.appInfos.get(size).mimeType;
                        } else {
                            pkgName = Decryptor.getInstance().decrypt(this.adapter.appInfos.get(size).pkgName, AppStartup.cipher.cipher);
                            this.adapter.appInfos.get(size).mimeType = pkgName;
                        }
                    } else {
                        pkgName = this.adapter.appInfos.get(size).pkgName;
                    }
                    // An icon is cached only when the package name is a key of appInfoMap;
                    // otherwise matched stays false here and no thumbnail is shown.
                    if (pkgName != null && this.adapter.appInfoMap.get(pkgName) != null) {
                        this.adapter.iconCache.put(this.item.info.getLowerPath(), ThemeColors.scaleBitmap(ThemeColors.drawableToBitmap(this.adapter.appInfoMap.get(pkgName).appInfo.loadIcon(this.adapter.packageManager)), 40.0d, 40.0d));
                        matched = true;
                    }
                    // The app name is resolved even when no icon was found, using the same
                    // decrypt-once scheme, cached in the checksum field.
                    if (this.adapter.appInfos.get(size).selected) {
                        if (this.adapter.appInfos.get(size).checksum == null) {
                            this.item.fileName = Decryptor.getInstance().decrypt(this.adapter.appInfos.get(size).appName, AppStartup.cipher.cipher);
                            this.adapter.appInfos.get(size).checksum = this.item.fileName;
                        } else {
                            this.item.fileName = this.adapter.appInfos.get(size).checksum;
                        }
                    } else {
                        this.item.fileName = this.adapter.appInfos.get(size).appName;
                    }
                    // Captures whether an icon was cached, for the posted Runnable to read.
                    final boolean iconFound = matched;
                    this.adapter.handler.post(new Runnable() {
                        public void run() {
                            // onBindViewHolder sets the tag to the item's path, so a mismatch
                            // means the row now shows another item and the update is dropped.
                            if (TextUtils.equals(String.valueOf(AppIconLoadTask.this.holder.itemView.getTag()), AppIconLoadTask.this.item.getPath())) {
                                AppIconLoadTask appIconLoadTask = AppIconLoadTask.this;
                                if (appIconLoadTask.item.index == 1) {
                                    appIconLoadTask.holder.statusLabel.setVisibility(View.VISIBLE);
                                    AppIconLoadTask appIconLoadTask2 = AppIconLoadTask.this;
                                    appIconLoadTask2.holder.statusLabel.setText(appIconLoadTask2.item.fileName);
                                }
                                // The thumbnail is shown only when an icon was cached for this
                                // folder; otherwise it is hidden.
                                if (!iconFound || AppIconLoadTask.this.item.index != 1) {
                                    AppIconLoadTask.this.holder.thumbnailView.setVisibility(View.GONE);
                                } else {
                                    AppIconLoadTask.this.holder.thumbnailView.setVisibility(View.VISIBLE);
                                    AppIconLoadTask appIconLoadTask3 = AppIconLoadTask.this;
                                    appIconLoadTask3.holder.thumbnailView.setImageBitmap(appIconLoadTask3.adapter.iconCache.get(appIconLoadTask3.item.info.getLowerPath()));
                                }
                                ScanItem scanItem = AppIconLoadTask.this.item;
                                if (scanItem.index == 1 && !TextUtils.isEmpty(scanItem.label)) {
                                    AppIconLoadTask.this.holder.sourceLabel.setVisibility(View.VISIBLE);
                                    AppIconLoadTask.this.holder.sourceLabel.setText(TextBuilder.of("来自 ").append(AppIconLoadTask.this.item.label).toString());
                                }
                            }
                        }
                    });
                    // Set even when no icon was found, so a path match always suppresses the
                    // package-name match below.
                    matched = true;
                    break;
                }
            }
        }
        // Otherwise match installed package names against the folder name
        if (!matched && this.item.getName().contains(".") && this.item.index == 1) {
            for (final Map.Entry<String, AppItem> entry : this.adapter.appInfoMap.entrySet()) {
                // Example: the name "com.foo.bar" gives "com.foo.bar/", which contains the key
                // "com.foo.bar/", while the key "com.foo/" does not match it.
                if ((this.item.info.getLowerName() + File.separator).contains(entry.getKey() + File.separator)) {
                    ApplicationInfo applicationInfo = ((AppItem) entry.getValue()).appInfo;
                    ((AppItem) entry.getValue()).tag = applicationInfo.loadLabel(this.adapter.packageManager).toString();
                    AppListAdapter appListAdapter = this.adapter;
                    appListAdapter.iconCache.put(this.item.info.getLowerPath(), ThemeColors.scaleBitmap(ThemeColors.drawableToBitmap(applicationInfo.loadIcon(appListAdapter.packageManager)), 40.0d, 40.0d));
                    this.item.fileName = ((AppItem) entry.getValue()).tag;
                    this.adapter.handler.post(new Runnable() {
                        public void run() {
                            if (TextUtils.equals(String.valueOf(AppIconLoadTask.this.holder.itemView.getTag()), AppIconLoadTask.this.item.getPath())) {
                                AppIconLoadTask appIconLoadTask = AppIconLoadTask.this;
                                if (appIconLoadTask.item.index == 1) {
                                    appIconLoadTask.holder.statusLabel.setVisibility(View.VISIBLE);
                                    AppIconLoadTask.this.holder.statusLabel.setText(((AppItem) entry.getValue()).tag);
                                    AppIconLoadTask.this.holder.thumbnailView.setVisibility(View.VISIBLE);
                                    AppIconLoadTask appIconLoadTask2 = AppIconLoadTask.this;
                                    appIconLoadTask2.holder.thumbnailView.setImageBitmap(appIconLoadTask2.adapter.iconCache.get(appIconLoadTask2.item.info.getLowerPath()));
                                }
                                ScanItem scanItem = AppIconLoadTask.this.item;
                                if (scanItem.index == 1 && !TextUtils.isEmpty(scanItem.label)) {
                                    AppIconLoadTask.this.holder.sourceLabel.setVisibility(View.VISIBLE);
                                    AppIconLoadTask.this.holder.sourceLabel.setText(TextBuilder.of("来自 ").append(AppIconLoadTask.this.item.label).toString());
                                }
                            }
                        }
                    });
                    break;
                }
            }
        }
        ScanItem scanItem3 = this.item;
        // APK files: load the icon from the archive itself
        if (scanItem3.index == 7) {
            if (scanItem3.info.document == null) {
                // SAF items are skipped because their path is not passed to getPackageArchiveInfo.
                PackageInfo packageArchiveInfo = this.adapter.packageManager.getPackageArchiveInfo(this.item.getPath(), 1);
                try {
                    AppListAdapter appListAdapter2 = this.adapter;
                    appListAdapter2.iconCache.put(this.item.info.getLowerName(), ThemeColors.scaleBitmap(ThemeColors.drawableToBitmap(packageArchiveInfo.applicationInfo.loadIcon(this.adapter.packageManager)), 100.0d, 100.0d));
                } catch (Exception e) {
                    // A null archive info also lands here, which leaves the cache empty, so the
                    // posted Runnable sets the thumb_mime_apk placeholder.
                    e.printStackTrace();
                }
            }
            // Here the tag is checked on the worker thread before posting, and again inside the
            // Runnable.
            if (TextUtils.equals(String.valueOf(this.holder.itemView.getTag()), this.item.getPath())) {
                this.adapter.handler.post(new Runnable() {
                    public void run() {
                        if (!TextUtils.equals(String.valueOf(AppIconLoadTask.this.holder.itemView.getTag()), AppIconLoadTask.this.item.getPath())) {
                            return;
                        }
                        AppIconLoadTask appIconLoadTask = AppIconLoadTask.this;
                        if (appIconLoadTask.adapter.iconCache.get(appIconLoadTask.item.info.getLowerName()) != null) {
                            AppIconLoadTask appIconLoadTask2 = AppIconLoadTask.this;
                            appIconLoadTask2.holder.iconView.setImageBitmap(appIconLoadTask2.adapter.iconCache.get(appIconLoadTask2.item.info.getLowerName()));
                            return;
                        }
                        AppIconLoadTask.this.holder.iconView.setImageResource(R.mipmap.thumb_mime_apk);
                    }
                });
            }
        }
        // Directory entry count, computed off the UI thread
        if (TextUtils.equals(this.item.sortKey, "-1")) {
            final HybridFile hybridFile = this.item.info;
            if (hybridFile.isDirectoryCached()) {
                ScanItem scanItem4 = this.item;
                // Counting runs here, off the UI thread. Storing the text in sortKey lets later
                // binds show it directly.
                int countChildren = hybridFile.countChildren();
                scanItem4.sortKey = countChildren + "项";
                if (TextUtils.equals(String.valueOf(this.holder.itemView.getTag()), this.item.getPath())) {
                    this.adapter.handler.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.equals(String.valueOf(AppIconLoadTask.this.holder.itemView.getTag()), AppIconLoadTask.this.item.getPath())) {
                                return;
                            }
                            AppIconLoadTask appIconLoadTask = AppIconLoadTask.this;
                            appIconLoadTask.holder.countLabel.setText(appIconLoadTask.item.sortKey);
                        }
                    });
                }
            }
        }
    }

    public AppIconLoadTask(AppListAdapter appListAdapter, ScanItem scanItem, AppListAdapter.AppViewHolder appViewHolder) {
        this.adapter = appListAdapter;
        this.item = scanItem;
        this.holder = appViewHolder;
    }
}
