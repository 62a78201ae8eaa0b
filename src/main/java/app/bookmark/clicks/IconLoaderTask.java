/*
 * Fills in extra row details for one ScanItem of a FileAdapter: an app name and 40×40 app icon for
 * index 1 items, a 100×100 archive icon for index 7 items, and a child count for directories whose
 * sortKey is "-1". All work sits behind item.fileName being null, and setting it to "" before the
 * match lookup marks the item as handled. Results go into the item and holder.bitmapCache, and
 * view changes are posted through holder.handler. Each posted Runnable first checks that
 * viewHolder.itemView's tag still equals the item path, so a recycled row now bound to another
 * item is left untouched.
 */
package app.bookmark.clicks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.Map;

import app.filemanager.ui.AppStartup;
import app.media.load.ThemeColors;
import app.storage.file.HybridFile;
import app.storage.files.crypto.Decryptor;
import filemanager.model.AppItem;
import filemanager.model.ScanItem;
import app.common.util.text.TextBuilder;

public class IconLoaderTask implements Runnable {

    @Override
    public void run() {
        // 尚未加载过应用名时才执行
        if (item.fileName == null) {
            // With no entries, the app lookup is skipped and fileName stays null, so the next run
            // for this item repeats the check.
            if (holder.matchItems != null && holder.matchItems.size() > 0) {
                item.fileName = "";
                boolean hasIcon = false;
                // The trailing slash makes matches whole path segments: entry path "/data/app"
                // becomes "/data/app/", which occurs in "/data/app/x/" but not in "/data/apple/";
                // only the item side is lowercased.
                String itemPath = item.info.getLowerPath() + "/";
                // Only index 1 items without a document are matched against holder.matchItems.
                if (item.index == 1 && item.info.document == null) {
                    // Scanning from the end means the last matching entry in the list wins, and
                    // the break at the end of the branch stops after that first hit.
                    for (int i = holder.matchItems.size() - 1; i >= 0; i--) {
                        if (itemPath.contains(holder.matchItems.get(i).path + "/")) {
                            String key = null;
                            // For selected entries the package name is decrypted once and kept in
                            // the entry's mimeType field, so later items reuse it; unselected
                            // entries use pkgName as is.
                            if (holder.matchItems.get(i).selected) {
                                if (holder.matchItems.get(i).mimeType != null) {
                                    key = holder.matchItems.get(i).mimeType;
                                } else {
                                    key = Decryptor.getInstance().decrypt(holder.matchItems.get(i).pkgName,
                                            AppStartup.cipher.cipher);
                                    holder.matchItems.get(i).mimeType = key;
                                }
                            } else {
                                key = holder.matchItems.get(i).pkgName;
                            }
                            // Without the key in holder.extraMap no bitmap is cached, but the row
                            // still receives a name below.
                            if (key != null && holder.extraMap.get(key) != null) {
                                Drawable drawable = holder.extraMap.get(key).appInfo.loadIcon(holder.packageManager);
                                // 转换
                                Bitmap myLogo = ThemeColors.drawableToBitmap(drawable);
                                // 缩放
                                myLogo = ThemeColors.scaleBitmap(myLogo, 40, 40);
                                // 添加到图标的缓存中
                                holder.bitmapCache.put(item.info.getLowerPath(), myLogo);
                                // The bitmap was stored under the lowercase path, the same key the
                                // posted Runnable reads back.
                                hasIcon = true;
                            }
                            if (holder.matchItems.get(i).selected) {
                                // Same caching scheme for the display name: the decrypted appName
                                // is kept in the entry's checksum field.
                                if (holder.matchItems.get(i).checksum == null) {
                                    // 解密
                                    item.fileName = Decryptor.getInstance().decrypt(holder.matchItems.get(i).appName,
                                            AppStartup.cipher.cipher);
                                    holder.matchItems.get(i).checksum = item.fileName;
                                } else {
                                    item.fileName = holder.matchItems.get(i).checksum;
                                }
                            } else {
                                item.fileName = holder.matchItems.get(i).appName;
                            }
                            // 是否需要设置图标
                            boolean finalHasIcon = hasIcon;
                            // 再次校验标记位置
                            holder.handler.post(new Runnable() {
                                // hasIcon is copied into finalHasIcon because the anonymous
                                // Runnable can only capture an effectively final local, and
                                // hasIcon is reassigned.
                                @Override
                                public void run() {
                                    // The check runs on the handler's thread at execution time,
                                    // since the row may have been rebound to another item after
                                    // the post.
                                    if (TextUtils.equals(String.valueOf(viewHolder.itemView.getTag()), item.getPath())) {
                                        if (item.index == 1) {
                                            viewHolder.subtitleView.setVisibility(View.VISIBLE);
                                            viewHolder.subtitleView.setText(item.fileName);
                                        }
                                        // Rows without a cached icon get thumbView GONE so a
                                        // recycled row does not show an image left from earlier.
                                        if (finalHasIcon && item.index == 1) {
                                            viewHolder.thumbView.setVisibility(View.VISIBLE);
                                            viewHolder.thumbView.setImageBitmap(holder.bitmapCache.get(item.info.getLowerPath()));
                                        } else {
                                            viewHolder.thumbView.setVisibility(View.GONE);
                                        }
                                        // The source line appears only when item.label is
                                        // non-empty; otherwise sourceView keeps whatever state it
                                        // already had.
                                        if (item.index == 1 && !TextUtils.isEmpty(item.label)) {
                                            viewHolder.sourceView.setVisibility(View.VISIBLE);
                                            viewHolder.sourceView.setText(TextBuilder.of("来自 ").append(item.label).toString());
                                        }
                                    }
                                }
                            });
                            // Setting hasIcon here, whether or not a bitmap was cached, keeps the
                            // extension-based fallback below from running once a match entry
                            // applied.
                            hasIcon = true;
                            break;
                        }
                    }
                }
                // Fallback for index 1 names containing a dot: a key matches when key plus
                // separator appears in the lowercase name plus separator, e.g. name "x.a.b" and
                // key "a.b" give "x.a.b/" containing "a.b/".
                if (!hasIcon && item.getName().contains(".") && item.index == 1) {
                    // When several keys match, the map's iteration order decides which one wins;
                    // the loop stops at the first.
                    for (Map.Entry<String, AppItem> entry : holder.extraMap.entrySet()) {
                        if ((item.info.getLowerName() + File.separator).contains(entry.getKey() + File.separator)) {
                            ApplicationInfo applicationInfo = entry.getValue().appInfo;
                            // The label is stored in the AppItem's tag, and the posted Runnable
                            // reads it from there rather than from item.fileName.
                            entry.getValue().tag = applicationInfo.loadLabel(holder.packageManager).toString();
                            Drawable drawable = applicationInfo.loadIcon(holder.packageManager);
                            // 转换
                            Bitmap myLogo = ThemeColors.drawableToBitmap(drawable);
                            // 缩放
                            myLogo = ThemeColors.scaleBitmap(myLogo, 40, 40);
                            // 添加到图标的缓存中
                            holder.bitmapCache.put(item.info.getLowerPath(), myLogo);
                            // 设置文件名
                            item.fileName = entry.getValue().tag;
                            holder.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 再次校验标记位置
                                    if (TextUtils.equals(String.valueOf(viewHolder.itemView.getTag()), item.getPath())) {
                                        if (item.index == 1) {
                                            viewHolder.subtitleView.setVisibility(View.VISIBLE);
                                            viewHolder.subtitleView.setText(entry.getValue().tag);
                                            viewHolder.thumbView.setVisibility(View.VISIBLE);
                                            viewHolder.thumbView.setImageBitmap(holder.bitmapCache.get(item.info.getLowerPath()));
                                        }
                                        if (item.index == 1 && !TextUtils.isEmpty(item.label)) {
                                            viewHolder.sourceView.setVisibility(View.VISIBLE);
                                            viewHolder.sourceView.setText(TextBuilder.of("来自 ").append(item.label).toString());
                                        }
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }
            // apk图标
            if (item.index == 7) {
                // Only files without a document are read as package archives; otherwise nothing is
                // cached here and the row shows any bitmap already cached under the name, or the
                // default apk icon.
                if (item.info.document == null) {
                    // A null PackageInfo or a failing icon load ends in the catch block, leaving
                    // no cache entry, so the posted code falls back to the apk resource.
                    PackageInfo packageInfo = holder.packageManager.getPackageArchiveInfo(item.getPath(),
                            PackageManager.GET_ACTIVITIES);
                    try {
                        Drawable drawable = packageInfo.applicationInfo.
                                loadIcon(holder.packageManager);
                        // 转换
                        Bitmap myLogo = ThemeColors.drawableToBitmap(drawable);
                        // 缩放
                        myLogo = ThemeColors.scaleBitmap(myLogo, 100, 100);
                        // 添加到图标的缓存中
                        holder.bitmapCache.put(item.info.getLowerName(), myLogo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 再次校验标记位置
                if (TextUtils.equals(String.valueOf(viewHolder.itemView.getTag()), item.getPath())) {
                    // The tag is checked before posting to skip the post for a row already
                    // rebound, and again inside the Runnable because rebinding can happen before
                    // it runs.
                    holder.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.equals(String.valueOf(viewHolder.itemView.getTag()), item.getPath())) return;
                            // The apk bitmap is looked up by the lowercase name, matching the key
                            // used by the put above, unlike the path key used for index 1 icons.
                            if (holder.bitmapCache.get(item.info.getLowerName()) != null) {
                                // 设置图标
                                viewHolder.iconView.setImageBitmap(holder.bitmapCache.get(item.info.getLowerName()));
                            } else {
                                // 设置图标
                                viewHolder.iconView.setImageResource(R.mipmap.file_type_apk);
                            }
                        }
                    });
                }
            }
            // 子项统计
            if (TextUtils.equals(item.sortKey, "-1")) {
                // "-1" marks a pending count; it is computed only when isDirectoryCached() is
                // true, e.g. 12 children turn sortKey into "12项", which also stops later counting
                // for this item.
                HybridFile file = item.info;
                if (file.isDirectoryCached()) {
                    int childrenCount = file.countChildren();
                    item.sortKey = childrenCount + "项";
                    // 提示item更新内容
                    if (TextUtils.equals(String.valueOf(viewHolder.itemView.getTag()), item.getPath())) {
                        holder.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.equals(String.valueOf(viewHolder.itemView.getTag()), item.getPath())) return;
                                viewHolder.sizeView.setText(item.sortKey);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * holder supplies matchItems, extraMap, packageManager, bitmapCache and handler; viewHolder is
     * the row the results are shown in.
     */
    public final FileAdapter holder;
    public final ScanItem item;
    public final FileAdapter.ViewHolder viewHolder;

    public IconLoaderTask(FileAdapter owner, ScanItem item, FileAdapter.ViewHolder vh) {
        this.holder = owner;
        this.item = item;
        this.viewHolder = vh;
    }
}
