/*
 * Fills an ApkInfoHolder's dialog with an APK's label and version, its package name, the signing
 * MD5 of the installed package, and the file's MD5 and SHA-1 digests. Label data comes from
 * parsing holder.apkFile.file with apk-parser when the document field is set, and from
 * PackageManager otherwise. Each group of view changes is posted through holder.handler. The file
 * digests are computed last, on whatever thread calls run, and posted as a separate update.
 */
package app.apkinfo.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.filemanager.ui.AlwaysAcceptFilter;
import app.filemanager.ui.FileUtils;
import net.dongliu.apk.parser.ApkFile;
import net.dongliu.apk.parser.bean.ApkMeta;
import java.io.File;
import java.io.IOException;

//包信息加载器
public class PackageInfoLoader implements Runnable {
    public final ApkInfoHolder holder;

    public PackageInfoLoader(ApkInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.apkFile.document != null) {
            File file = holder.apkFile.file;
            ApkFile zip = null;
            ApkMeta apkMeta = null;
            // The parser is closed in finally right after getApkMeta, so only the ApkMeta already
            // read is used below; a missing file, rejected archive or IOException leaves apkMeta
            // null.
            if (file.exists() && file.isFile()) {
                try {
                    zip = new ApkFile(file);
                    if (AlwaysAcceptFilter.accept(zip)) {
                        apkMeta = zip.getApkMeta();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (zip != null) {
                        try {
                            zip.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            final ApkMeta info = apkMeta;
            // 无法读取APK信息时不更新界面
            if (info != null) {
                holder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Title is info.getLabel() followed by info.getVersionName() in brackets: "A" and "B" give "A[B]".
                        holder.titleView.setText(info.getLabel() + "[" + info.getVersionName() + "]");
                        holder.packageNameView.setText(info.getPackageName());
                        try {
                            // The MD5 row uses the installed package named info.getPackageName(); if none is
                            // installed, NameNotFoundException leaves only that row unset.
                            ApplicationInfo appInfo =
                                holder.packageManager.getApplicationInfo(info.getPackageName(), PackageManager.GET_META_DATA);
                            String signatureDigest =
                                FileUtils.getSignatureDigest(holder.context, appInfo.packageName, "MD5");
                            holder.md5View.setText(signatureDigest);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            try {
                // Read with meta-data and activity flags, but only the package name and version
                // name are used below.
                PackageInfo packageInfo =
                    holder.packageManager.getPackageArchiveInfo(holder.apkFile.getPath(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);

                // Returning here also skips the digest rows at the end, so an archive
                // PackageManager cannot parse leaves every row empty.
                if (packageInfo == null)
                    return;
                // The installed package is required in this branch: a NameNotFoundException skips
                // the whole post, title and package name included, unlike the branch above.
                final PackageInfo info =
                    holder.packageManager.getPackageInfo(packageInfo.packageName, PackageManager.GET_CONFIGURATIONS);
                final ApplicationInfo appInfo = info.applicationInfo;
                final PackageInfo packageInfo2 = packageInfo;
                holder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The title joins the installed copy's label with the archive's version
                        // name, so label A and version 2.0 give A[2.0].
                        holder.titleView.setText(appInfo.loadLabel(holder.packageManager).toString()+ "[" + packageInfo2.versionName + "]");
                        holder.packageNameView.setText(packageInfo2.packageName);
                        String signatureDigest =
                            FileUtils.getSignatureDigest(holder.context, appInfo.packageName, "MD5");
                        holder.md5View.setText(signatureDigest);
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Reached after either branch unless the early return fired, even when no APK info could
        // be read; both digests are upper-cased before display.
        String firstDigest =
            FileUtils.computeMd5(holder.apkFile, holder.context).toUpperCase();
        String secondDigest =
            FileUtils.computeSha1(holder.apkFile, holder.context).toUpperCase();
        holder.handler.post(new Runnable() {
            @Override
            public void run() {
                holder.firstDigestView.setText(firstDigest);
                holder.secondDigestView.setText(secondDigest);
            }
        });
    }
}
