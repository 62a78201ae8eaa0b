/*
 * Handles the result of an item action for one ScanItem, working through the
 * SelectionChangedListener's view model and its FileTopManager. The string "open" launches an
 * opener chosen by the item's index. A FileInfo rule resets hidden on every item in allFiles and
 * re-marks the ones it matches. A RelatedAppBean links a folder to an app or restores it and
 * refreshes its thumbnail, and a FileNode toggles the pin. Other objects are ignored.
 */
package app.files.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.bean.RelatedAppBean;
import com.kongzue.dialogx.dialogs.PopTip;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.ui.callback.ResultCallback;
import filemanager.model.FileInfo;
import filemanager.model.FileMatchBean;
import filemanager.model.FileNode;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.zenvano.ui.callback.UiMessageHandler;
import filemanager.pinned.daily.FileTopManager;

 public final class ItemActionCallback implements ResultCallback {
        public final SelectionChangedListener listener;
        /**
         * This is the item the action was opened for; only the "open" branch reads it.
         */
        public final ScanItem scanItem;

        public ItemActionCallback(SelectionChangedListener selectionChangedListener, ScanItem scanItem) {
            this.listener = selectionChangedListener;
            this.scanItem = scanItem;
        }

        @Override
        public final void onResult(Object obj) {
            boolean z;
            SelectionChangedListener selectionChangedListener = this.listener;
            ScanItem scanItem = this.scanItem;
            Objects.requireNonNull(selectionChangedListener);
            // obj must be non-null, because equals is called on it before any type check.
            if (obj.equals("open")) {
                FileTopManager fileTopManager = selectionChangedListener.viewModel.topManager;
                Objects.requireNonNull(fileTopManager);
                // The index holds the type code. Code 1 opens the path in FileManagerActivity on
                // tab 1, codes 7, 6, 2, 5 and 4 go to their dedicated FileUtils openers, and any
                // other code uses openAnyFile.
                int i = scanItem.index;
                if (i == 1) {
                    Intent intent = new Intent(fileTopManager.context, FileManagerActivity.class);
                    intent.putExtra("file_path", scanItem.getPath());
                    intent.putExtra("init_tab", 1);
                    fileTopManager.context.startActivity(intent);
                } else if (i == 7) {
                    FileUtils.installApk(fileTopManager.context, scanItem.info);
                } else if (i == 6) {
                    FileUtils.openImage(fileTopManager.context, scanItem.info);
                } else {
                    Context context = fileTopManager.context;
                    if (i == 2) {
                        FileUtils.openText(context, scanItem.info);
                    } else if (i == 5) {
                        FileUtils.openAudio(context, scanItem.info);
                    } else if (i == 4) {
                        FileUtils.openVideo(context, scanItem.info);
                    } else {
                        FileUtils.openAnyFile(context, scanItem.info);
                    }
                }
            } else if (obj instanceof FileInfo) {
                FileTopManager fileTopManager2 = selectionChangedListener.viewModel.topManager;
                FileInfo fileInfo = (FileInfo) obj;
                // Clearing hidden on all items first makes each rule replace the previous marking
                // rather than add to it; kinds 5 to 8 then hand off to markRange and return.
                Iterator<ScanItem> it = fileTopManager2.allFiles.iterator();
                while (it.hasNext()) {
                    it.next().hidden = false;
                }
                // 按条件类型标记匹配的条目
                int i2 = fileInfo.kind;
                if (i2 == 1) {
                    // Kind 1 matches items whose path contains the name followed by the separator,
                    // so any file under a folder of that name at any depth; with name "photos",
                    // "/x/photos/a.jpg" matches.
                    String str = fileInfo.name + File.separator;
                    for (ScanItem scanItem2 : fileTopManager2.allFiles) {
                        if (scanItem2.getPath().contains(str)) {
                            scanItem2.hidden = true;
                        }
                    }
                } else if (i2 == 2) {
                    for (ScanItem scanItem3 : fileTopManager2.allFiles) {
                        // Kind 2 compares fileName exactly with the rule's filePath, so an item
                        // with a null fileName matches only a null filePath.
                        if (TextUtils.equals(scanItem3.fileName, fileInfo.filePath)) {
                            scanItem3.hidden = true;
                        }
                    }
                } else if (i2 == 3) {
                    for (ScanItem scanItem4 : fileTopManager2.allFiles) {
                        // Kind 3 formats each file's modification time as "HH", parses it and
                        // compares it with type; a file modified at 14:30 gives 14.
                        if (Integer.parseInt(FileUtils.formatDate(new File(scanItem4.getPath()).lastModified(), "HH")) == fileInfo.type) {
                            scanItem4.hidden = true;
                        }
                    }
                } else if (i2 == 4) {
                    // 修改时间在前后五分钟之内
                    long j = fileInfo.sizeBytes;
                    // The window is inclusive and reaches 300000 ms either side of sizeBytes: for
                    // sizeBytes 1000000 it spans 700000 to 1300000.
                    long j2 = j + 300000;
                    long j3 = j - 300000;
                    for (ScanItem scanItem5 : fileTopManager2.allFiles) {
                        File file = new File(scanItem5.getPath());
                        if (file.lastModified() <= j2 && file.lastModified() >= j3) {
                            scanItem5.hidden = true;
                        }
                    }
                } else {
                    if (i2 == 5 || i2 == 6 || i2 == 7 || i2 == 8) {
                        fileTopManager2.markRange(fileInfo);
                        return;
                    } else if (i2 == 9) {
                        String str2 = fileInfo.md5;
                        for (ScanItem scanItem6 : fileTopManager2.allFiles) {
                            // Kind 9 takes the lowercased extension including the dot, so
                            // "Photo.JPG" yields ".jpg", and compares it exactly with md5; names
                            // without a dot are skipped.
                            int lastIndexOf = scanItem6.getName().toLowerCase().lastIndexOf(".");
                            if (lastIndexOf != -1 && TextUtils.equals(str2, scanItem6.getName().toLowerCase().substring(lastIndexOf))) {
                                scanItem6.hidden = true;
                            }
                        }
                    } else if (i2 == 10) {
                        // Kind 10 marks items whose type code equals level.
                        int i3 = fileInfo.level;
                        for (ScanItem scanItem7 : fileTopManager2.allFiles) {
                            if (scanItem7.index == i3) {
                                scanItem7.hidden = true;
                            }
                        }
                    } else {
                        // Unknown kinds return after the reset, leaving everything unhidden and
                        // sending no message; only kinds 1 to 4, 9 and 10 reach handleMessage with
                        // code 5 and an empty string.
                        return;
                    }
                }
                ((UiMessageHandler) fileTopManager2.listener).handleMessage(5, "");
            } else if (!(obj instanceof FileNode)) {
                if (obj instanceof RelatedAppBean) {
                    String str3;
                    // This uses the same linking logic as FileUpdateCallback's RelatedAppBean
                    // branch, but it reaches the list view through the top manager's listener
                    // activity.
                    selectionChangedListener.viewModel.refreshLiveData.setValue(Boolean.TRUE);
                    FileListViewModel fileListViewModel = selectionChangedListener.viewModel;
                    FileTopManager fileTopManager3 = fileListViewModel.topManager;
                    RelatedAppBean relatedAppBean = (RelatedAppBean) obj;
                    List<FileMatchBean> list = fileListViewModel.fileTypes;
                    Objects.requireNonNull(fileTopManager3);
                    if (!relatedAppBean.isRestore()) {
                        FileMatchBean fileMatchBean = new FileMatchBean();
                        fileMatchBean.path = relatedAppBean.getPath();
                        fileMatchBean.pkgName = relatedAppBean.getPkgName();
                        fileMatchBean.appName = relatedAppBean.getAppName();
                        fileMatchBean.selected = false;
                        // The backwards search replaces the last entry with the same path; if none
                        // matches, the new entry is appended.
                        int size = list.size() - 1;
                        while (true) {
                            if (size < 0) {
                                z = false;
                                break;
                            } else if (TextUtils.equals(list.get(size).path, relatedAppBean.getPath())) {
                                list.set(size, fileMatchBean);
                                z = true;
                                break;
                            } else {
                                size--;
                            }
                        }
                        if (!z) {
                            list.add(fileMatchBean);
                        }
                        ((UiMessageHandler) fileTopManager3.listener).activity.viewModel.fileListView.updateThumbnail(list, relatedAppBean.getPosition(), "");
                        str3 = "该文件夹已关联到指定应用";
                    } else {
                        ((UiMessageHandler) fileTopManager3.listener).activity.viewModel.fileListView.updateThumbnail(list, relatedAppBean.getPosition(), relatedAppBean.getPath());
                        str3 = "该文件夹已恢复到默认状态";
                    }
                    PopTip.show(str3);
                }
            } else {
                selectionChangedListener.viewModel.refreshLiveData.setValue(Boolean.TRUE);
                // The refresh flag is raised, and then the FileNode is passed to togglePin
                // together with the whole files list.
                selectionChangedListener.viewModel.topManager.togglePin((FileNode) obj, selectionChangedListener.viewModel.files);
            }
        }
    }
