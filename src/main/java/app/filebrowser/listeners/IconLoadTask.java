/*
 * Fills in the display name, icon and child count for one list row, and posts each visible change
 * through adapter.handler. A null fileName marks the item as unresolved; once the adapter has
 * tags, the task sets it to an empty string first, so the work runs only once for that item even
 * when nothing matches. Folders (index 1) are matched first against adapter.tags by path and then
 * against installed packages in adapter.infoMap by folder name. Index 7 items get an archive icon,
 * and a sortKey of "-1" becomes a child count. Bitmaps go into adapter.thumbnailCache, and each
 * posted update first checks that the row's view tag still equals this item's path.
 */
package app.filebrowser.listeners;

import android.view.View;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

public class IconLoadTask implements Runnable {
    public final FileListAdapter adapter;
    public final ScanItem item;
    public final FileListAdapter.ItemViewHolder holder;

    @Override
    public void run() {
        // Nothing runs when the name is already resolved or when the adapter has no tags.
        if (item.fileName == null) {
            List<FileMatchBean> list = adapter.tags;
            if (list != null && list.size() > 0) {
                // The empty name stops later runs for this item from repeating the lookup. It also
                // stays as the name if no rule below matches.
                item.fileName = "";
                // The trailing slash limits tag matches to whole folder names: "/storage/x/foo/"
                // contains "x/foo/" but not "x/fo/".
                String path = item.info.getLowerPath() + "/";
                boolean matched = false;
                // Folders that belong to a known app get its name and icon
                if (item.index == 1 && item.info.document == null) {
                    // Tags are scanned from last to first. Because of the break below, the first
                    // tag whose path occurs in this folder's path wins.
                    for (int tagIndex = adapter.tags.size() - 1; tagIndex >= 0; tagIndex--) {
                        if (path.contains(adapter.tags.get(tagIndex).path + "/")) {
                            String packageName;
                            // For a selected tag, pkgName is passed through Decryptor with the
                            // startup cipher. The result is kept in the tag's mimeType field, so
                            // later rows reuse it instead of decrypting again.
                            if (adapter.tags.get(tagIndex).selected) {
                                if (adapter.tags.get(tagIndex).mimeType != null) {
                                    packageName = adapter.tags.get(tagIndex).mimeType;
                                } else {
                                    packageName = Decryptor.getInstance().decrypt(adapter.tags.get(tagIndex).pkgName, AppStartup.cipher.cipher);
                                    adapter.tags.get(tagIndex).mimeType = packageName;
                                }
                            } else {
                                packageName = adapter.tags.get(tagIndex).pkgName;
                            }
                            // An icon is produced only when the package is present in
                            // adapter.infoMap. It is scaled to 40 by 40 and cached under the
                            // folder's lowercase path.
                            if (packageName != null && adapter.infoMap.get(packageName) != null) {
                                Bitmap scaleBitmap = ThemeColors.scaleBitmap(ThemeColors.drawableToBitmap(adapter.infoMap.get(packageName).appInfo.loadIcon(adapter.packageManager)), 40.0, 40.0);
                                adapter.thumbnailCache.put(item.info.getLowerPath(), scaleBitmap);
                                matched = true;
                            }
                            // The app name follows the same pattern as the package. A selected tag
                            // decrypts appName once and keeps the result in checksum; other tags
                            // use appName as it is.
                            if (adapter.tags.get(tagIndex).selected) {
                                if (adapter.tags.get(tagIndex).checksum == null) {
                                    item.fileName = Decryptor.getInstance().decrypt(adapter.tags.get(tagIndex).appName, AppStartup.cipher.cipher);
                                    adapter.tags.get(tagIndex).checksum = item.fileName;
                                } else {
                                    item.fileName = adapter.tags.get(tagIndex).checksum;
                                }
                            } else {
                                item.fileName = adapter.tags.get(tagIndex).appName;
                            }
                            // matched is reassigned, so the anonymous Runnable can only capture
                            // this final copy of its value.
                            final boolean hasIcon = matched;
                            adapter.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // By the time this runs, the holder may have been rebound to
                                    // another item. Comparing its view tag with the path keeps a
                                    // late result out of the wrong row.
                                    if (TextUtils.equals(String.valueOf(holder.itemView.getTag()), item.getPath())) {
                                        if (item.index == 1) {
                                            holder.binding.textTitle.setVisibility(View.VISIBLE);
                                            holder.binding.textTitle.setText(item.fileName);
                                        }
                                        if (hasIcon && item.index == 1) {
                                            holder.binding.imageIcon.setVisibility(View.VISIBLE);
                                            holder.binding.imageIcon.setImageBitmap(adapter.thumbnailCache.get(item.info.getLowerPath()));
                                        } else {
                                            // Without a resolved icon, the row's icon view is
                                            // hidden.
                                            holder.binding.imageIcon.setVisibility(View.GONE);
                                        }
                                        // The subtitle is only set when item.label is non-empty;
                                        // it is shown as the fixed prefix followed by the label.
                                        if (item.index == 1 && !TextUtils.isEmpty(item.label)) {
                                            holder.binding.textSubtitle.setVisibility(View.VISIBLE);
                                            holder.binding.textSubtitle.setText(TextBuilder.of("来自 ").append(item.label).toString());
                                        }
                                    }
                                }
                            });
                            // Any path match counts as handled, even one without an icon, so the
                            // package-name search below is skipped.
                            matched = true;
                            break;
                        }
                    }
                }
                // Otherwise look for an installed app whose package name is part of the path
                if (!matched && item.getName().contains(".") && item.index == 1) {
                    // A folder matches an app when its lowercase name plus a separator contains
                    // the package key plus a separator. For example, folder "com.example.app"
                    // matches key "com.example.app". The first match in the map's iteration order
                    // wins.
                    for (final Map.Entry<String, AppItem> entry : adapter.infoMap.entrySet()) {
                        if ((item.info.getLowerName() + File.separator).contains(entry.getKey() + File.separator)) {
                            ApplicationInfo info = entry.getValue().appInfo;
                            // The label is written into the shared AppItem's tag field. The posted
                            // Runnable reads the title from there.
                            entry.getValue().tag = info.loadLabel(adapter.packageManager).toString();
                            adapter.thumbnailCache.put(item.info.getLowerPath(), ThemeColors.scaleBitmap(ThemeColors.drawableToBitmap(info.loadIcon(adapter.packageManager)), 40.0, 40.0));
                            item.fileName = entry.getValue().tag;
                            adapter.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.equals(String.valueOf(holder.itemView.getTag()), item.getPath())) {
                                        if (item.index == 1) {
                                            holder.binding.textTitle.setVisibility(View.VISIBLE);
                                            holder.binding.textTitle.setText(entry.getValue().tag);
                                            holder.binding.imageIcon.setVisibility(View.VISIBLE);
                                            holder.binding.imageIcon.setImageBitmap(adapter.thumbnailCache.get(item.info.getLowerPath()));
                                        }
                                        if (item.index == 1 && !TextUtils.isEmpty(item.label)) {
                                            holder.binding.textSubtitle.setVisibility(View.VISIBLE);
                                            holder.binding.textSubtitle.setText(TextBuilder.of("来自 ").append(item.label).toString());
                                        }
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
                // Index 7 items take their icon from the package archive itself, cached under the
                // lowercase file name at 100 by 100. Items backed by a SAF document skip this load
                // and use whatever is already cached.
                if (item.index == 7) {
                    if (item.info.document == null) {
                        PackageInfo packageArchiveInfo = adapter.packageManager.getPackageArchiveInfo(item.getPath(), PackageManager.GET_ACTIVITIES);
                        // If the archive cannot be read or its icon fails to load, the exception
                        // is printed and nothing is cached. The update below then shows
                        // R.mipmap.file_type_apk.
                        try {
                            adapter.thumbnailCache.put(item.info.getLowerName(), ThemeColors.scaleBitmap(ThemeColors.drawableToBitmap(packageArchiveInfo.applicationInfo.loadIcon(adapter.packageManager)), 100.0, 100.0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The tag is checked before posting and again inside the Runnable, because the
                    // row can be rebound between the two.
                    if (TextUtils.equals(String.valueOf(holder.itemView.getTag()), item.getPath())) {
                        adapter.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.equals(String.valueOf(holder.itemView.getTag()), item.getPath())) return;
                                if (adapter.thumbnailCache.get(item.info.getLowerName()) != null) {
                                    holder.binding.imageArrow.setImageBitmap(adapter.thumbnailCache.get(item.info.getLowerName()));
                                } else {
                                    holder.binding.imageArrow.setImageResource(R.mipmap.file_type_apk);
                                }
                            }
                        });
                    }
                }
                // A sortKey of "-1" means the child count is not known yet. Only entries whose
                // directory flag is cached are counted; for example, 12 children give "12项".
                if (TextUtils.equals(item.sortKey, "-1")) {
                    HybridFile hybridFile = item.info;
                    if (hybridFile.isDirectoryCached()) {
                        int countChildren = hybridFile.countChildren();
                        item.sortKey = countChildren + "项";
                        if (TextUtils.equals(String.valueOf(holder.itemView.getTag()), item.getPath())) {
                            adapter.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.equals(String.valueOf(holder.itemView.getTag()), item.getPath())) return;
                                    holder.binding.textSize.setText(item.sortKey);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the adapter that supplies tags, infoMap, the cache and the handler, the item to
     * resolve, and the row holder that receives the posted updates.
     */
    public IconLoadTask(FileListAdapter itemAdapter, ScanItem ScanItem, FileListAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = itemAdapter;
        this.item = ScanItem;
        this.holder = itemViewHolder;
    }
}
