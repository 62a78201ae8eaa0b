/*
 * Receives results from file operations and applies them to the shared FileListViewModel, choosing
 * a branch by the result's runtime type. A ScanResultBean overwrites matching ScanItems in files
 * and re-renders the list. A RelatedAppBean either adds or replaces a FileMatchBean in fileTypes
 * or, for a restore, leaves fileTypes alone, and in both cases refreshes that position's
 * thumbnail. An EmptyBean reloads saved descriptions into item labels, and a FileNode goes to
 * topManager.togglePin. Anything else is treated as a ScanConfig and dispatched on its count.
 */
package app.files.viewmodel;

import android.text.TextUtils;

import com.garronex.filemanager.bean.FileDescribeBean;
import com.garronex.filemanager.bean.RelatedAppBean;
import com.kongzue.dialogx.dialogs.PopTip;

import java.util.List;
import java.util.Objects;

import app.ui.callback.ResultCallback;
import filemanager.model.EmptyBean;
import filemanager.model.FileMatchBean;
import filemanager.model.FileNode;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import filemanager.model.ScanResultBean;
import app.media.load.FileUtils;
import app.storage.file.HybridFile;

 public final class FileUpdateCallback implements ResultCallback {
        public final FileListViewModel viewModel;

        public FileUpdateCallback(FileListViewModel fileListViewModel) {
            this.viewModel = fileListViewModel;
        }

        @Override
        public final void onResult(Object obj) {
            boolean z;
            String str;
            String str2;
            FileListViewModel fileListViewModel = this.viewModel;
            Objects.requireNonNull(fileListViewModel);
            if (obj instanceof ScanResultBean) {
                ScanResultBean scanResultBean = (ScanResultBean) obj;
                // The flag is set before the empty check, so an empty result still raises it but
                // shows no tip.
                fileListViewModel.refreshLiveData.setValue(Boolean.TRUE);
                List<HybridFile> list = scanResultBean.results;
                if (list.isEmpty()) {
                    return;
                }
                // Each result is matched against files by exact path, and only the first matching
                // item is updated, so the cost is results times items; results with no match are
                // ignored.
                for (int i = 0; i < list.size(); i++) {
                    int i2 = 0;
                    while (i2 < fileListViewModel.files.size()) {
                        if (TextUtils.equals(fileListViewModel.files.get(i2).getPath(), list.get(i).getPath())) {
                            ScanItem scanItem = fileListViewModel.files.get(i2);
                            HybridFile hybridFile = list.get(i);
                            // Refreshes the item in place: info copies the file, index becomes the
                            // type code, sortKey the formatted size and group the formatted
                            // modification date.
                            scanItem.info.copyFrom(hybridFile);
                            scanItem.index = FileUtils.getFileTypeCode(hybridFile);
                            scanItem.sortKey = app.filemanager.ui.FileUtils.formatFileSize(hybridFile.length());
                            scanItem.group = FileUtils.formatDate(hybridFile.lastModified(), null);
                            break;
                        }
                        i2++;
                    }
                }
                // The list is re-rendered with an empty keyword before the success tip is shown.
                fileListViewModel.fileListView.setItemsWithKeyword(fileListViewModel.files, "");
                str2 = "文件替换成功";
                PopTip.show(str2);
            } else if (obj instanceof RelatedAppBean) {
                RelatedAppBean relatedAppBean = (RelatedAppBean) obj;
                fileListViewModel.refreshLiveData.setValue(Boolean.TRUE);
                if (!relatedAppBean.isRestore()) {
                    FileMatchBean fileMatchBean = new FileMatchBean();
                    fileMatchBean.path = relatedAppBean.getPath();
                    fileMatchBean.pkgName = relatedAppBean.getPkgName();
                    fileMatchBean.appName = relatedAppBean.getAppName();
                    fileMatchBean.selected = false;
                    // The search runs from the end, so if several entries share the path only the
                    // last one is replaced; when none matches, z stays false and the new entry is
                    // appended.
                    int size = fileListViewModel.fileTypes.size() - 1;
                    while (true) {
                        if (size < 0) {
                            z = false;
                            break;
                        } else if (TextUtils.equals(fileListViewModel.fileTypes.get(size).path, relatedAppBean.getPath())) {
                            fileListViewModel.fileTypes.set(size, fileMatchBean);
                            z = true;
                            break;
                        } else {
                            size--;
                        }
                    }
                    if (!z) {
                        fileListViewModel.fileTypes.add(fileMatchBean);
                    }
                    fileListViewModel.fileListView.updateThumbnail(fileListViewModel.fileTypes, relatedAppBean.getPosition(), "");
                    str = "该文件夹已关联到指定应用";
                } else {
                    // A restore passes the bean's path as the third argument instead of an empty
                    // string and does not touch fileTypes.
                    fileListViewModel.fileListView.updateThumbnail(fileListViewModel.fileTypes, relatedAppBean.getPosition(), relatedAppBean.getPath());
                    str = "该文件夹已恢复到默认状态";
                }
                PopTip.show(str);
            } else if (obj instanceof EmptyBean) {
                // This branch sets the flag to FALSE, unlike the ScanResultBean, RelatedAppBean
                // and FileNode branches.
                fileListViewModel.refreshLiveData.setValue(Boolean.FALSE);
                List<FileDescribeBean> loadFileDescribes = app.filemanager.ui.FileUtils.loadFileDescribes();
                // For each saved description, the first item with the same path takes it as its
                // label; descriptions without a match are skipped.
                for (FileDescribeBean fileDescribeBean : loadFileDescribes) {
                    for (ScanItem next : fileListViewModel.files) {
                        if (TextUtils.equals(next.getPath(), fileDescribeBean.getPath())) {
                            next.label = fileDescribeBean.getDescribe();
                            break;
                        }
                    }
                }
                fileListViewModel.fileListView.setItemsWithKeyword(fileListViewModel.files, "");
            } else if (obj instanceof FileNode) {
                fileListViewModel.refreshLiveData.setValue(Boolean.TRUE);
                fileListViewModel.topManager.togglePin((FileNode) obj, fileListViewModel.files);
            } else {
                // Callers must pass one of the handled types or a ScanConfig, because anything
                // else fails this cast. Count 1 does nothing, 2 goes to applyTargetPaths and 3 to
                // onFilesRemoved, and any other count is ignored.
                int i3 = ((ScanConfig) obj).count;
                if (i3 == 1) {
                    return;
                }
                if (i3 == 2) {
                    fileListViewModel.applyTargetPaths(obj);
                } else if (i3 == 3) {
                    fileListViewModel.onFilesRemoved(obj);
                }
            }
        }
    }
