/*
 * Reads an APK's label, version, package name and icon on a background thread and writes them into
 * an AppDetailDialog, adding the installed copy's version when one exists. When the file's
 * document field is set, it parses the underlying File with the apk-parser library; otherwise it
 * asks PackageManager to read the archive at the file's path. Each view change is posted through
 * holder.appNameView, so it runs on the UI thread. Failures to read the archive or to find an
 * installed package are printed and leave the affected lines as they were.
 */
package app.apkinfo.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.filemanager.ui.AlwaysAcceptFilter;
import app.common.util.text.TextBuilder;
import net.dongliu.apk.parser.ApkFile;
import net.dongliu.apk.parser.bean.ApkMeta;
import java.io.File;
import java.io.IOException;

public class AppDetailLoader implements Runnable {
    public final AppDetailDialog holder;

    public AppDetailLoader(AppDetailDialog holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // This branch needs holder.apkFile.file to be an existing regular file; otherwise zip
        // stays null and no view is updated.
        if (holder.apkFile.document != null) {
            File file = holder.apkFile.file;
            ApkFile zip = null;
            if (file.exists() && file.isFile()) {
                try {
                    zip = new ApkFile(file);
                    // An archive rejected by AlwaysAcceptFilter is treated like an unreadable one:
                    // zip becomes null and both posts are skipped.
                    if (AlwaysAcceptFilter.accept(zip) == false) {
                        zip = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    zip = null;
                }
            }
            ApkMeta apkMeta = null;
            try {
                // 无法读取APK时不更新界面
                if (zip != null) {
                    apkMeta = zip.getApkMeta();
                    // The icon entry named in the meta is read as raw bytes and decoded here, off
                    // the UI thread, so the posted runnable only hands a ready Bitmap to Glide.
                    byte[] iconData = zip.getFileData(apkMeta.getIcon());
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
                    final ApkMeta info = apkMeta;
                    holder.appNameView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Glide gets the in-memory bitmap with disk caching turned off, so
                            // nothing for it is written to Glide's disk cache.
                            com.bumptech.glide.Glide.with(holder.context).load(bitmap)
                                .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                                .into(holder.iconView);
                            holder.appNameView.setText(TextBuilder.of("应用名称: ").append(info.getLabel()).toString());
                            // Version text is info.getVersionName() followed by info.getVersionCode() in parentheses, e.g.
                            // "应用版本: A(B)".
                            holder.appVersionView.setText(TextBuilder.of("应用版本: ").append(info.getVersionName()).append("(").append(info.getVersionCode()).append(")").toString());
                            holder.packageNameView.setText(TextBuilder.of("应用包名: ").append(info.getPackageName()).toString());
                        }
                    });
                    // Throws NameNotFoundException when the package is not installed, which skips
                    // only the installed-version line.
                    final PackageInfo installedPackage =
                        holder.packageManager.getPackageInfo(apkMeta.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    holder.appNameView.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.installedVersionView.setText(TextBuilder.of("已经安装: ").append(installedPackage.versionName).append("(").append(installedPackage.versionCode).append(")").toString());
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the parser on success and after either caught
                // exception.
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                // getPackageArchiveInfo returns null for a file it cannot parse; nothing is then
                // shown.
                PackageInfo packageInfo =  holder.packageManager.getPackageArchiveInfo(holder.apkFile.getPath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo == null) {
                    return;
                }
                // The archive's own info is posted first. As above, without an installed copy only
                // the installed-version update is skipped; when installed, icon and label come from
                // the installed copy, versions from the archive.
                final ApplicationInfo archiveInfo = packageInfo.applicationInfo;
                // Pointing both source paths at the archive lets loadIcon and loadLabel read
                // resources from this file rather than an installed location.
                archiveInfo.sourceDir = holder.apkFile.getPath();
                archiveInfo.publicSourceDir = holder.apkFile.getPath();
                final PackageInfo finalPackageInfo = packageInfo;
                holder.appNameView.post(new Runnable() {
                    @Override
                    public void run() {
                        com.bumptech.glide.Glide.with(holder.context)
                            .load(archiveInfo.loadIcon(holder.packageManager))
                            .into(holder.iconView);
                        holder.appNameView.setText(TextBuilder.of("应用名称: ").append(archiveInfo.loadLabel(holder.packageManager).toString()).toString());
                        holder.appVersionView.setText(TextBuilder.of("应用版本: ").append(finalPackageInfo.versionName).append("(").append(finalPackageInfo.versionCode).append(")").toString());
                        holder.packageNameView.setText(TextBuilder.of("应用包名: ").append(finalPackageInfo.packageName).toString());
                    }
                });
                final PackageInfo installedPackage =
                        holder.packageManager.getPackageInfo(packageInfo.packageName, PackageManager.GET_CONFIGURATIONS);
                final ApplicationInfo applicationInfo = installedPackage.applicationInfo;
                holder.appNameView.post(new Runnable() {
                    @Override
                    public void run() {
                        com.bumptech.glide.Glide.with(holder.context)
                            .load(applicationInfo.loadIcon(holder.packageManager))
                            .into(holder.iconView);
                        holder.appNameView.setText(TextBuilder.of("应用名称: ").append(applicationInfo.loadLabel(holder.packageManager).toString()).toString());
                        holder.installedVersionView.setText(TextBuilder.of("已经安装: ").append(installedPackage.versionName).append("(").append(installedPackage.versionCode).append(")").toString());
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
