/*
 * Changes the flags and order of ScanItem lists in place, then reports through the callback. Every
 * method that reports casts callback to TopActionCallback, so the callback given to the
 * constructor must be one, or a ClassCastException is thrown.
 */
package app.ui.select;

import android.content.Context;
import android.text.TextUtils;

import com.garronex.filemanager.bean.FileTopBean;

import java.util.ArrayList;
import java.util.List;

import app.bookmark.listeners.TopActionCallback;
import app.filemanager.ui.FileUtils;
import filemanager.model.FileInfo;
import filemanager.model.FileNode;
import filemanager.model.ScanItem;

public class SelectionManager {

    public SelectionCallback callback;

    // 选择回调接口
    public interface SelectionCallback {
        void onTopResult(boolean setTop, List<ScanItem> topFiles);
    }

    // 标记选择的文件
    public void markTopFiles(List<ScanItem> items) {
        List<ScanItem> newList = new ArrayList<>();
        List<ScanItem> tempList = new ArrayList<>();
        tempList.addAll(items);
        List<FileTopBean> topBeans = FileUtils.loadTopFiles();
        if (topBeans.isEmpty()) {
            return;
        }
        for (FileTopBean topBean : topBeans) {
            for (ScanItem item : tempList) {
                String path = item.getPath();
                if (TextUtils.equals(path, topBean.getFilePath())) {
                    item.selected = true;
                    newList.add(item);
                    // Removing from tempList while iterating over it works only because of the
                    // break right after. Each item can match just once, so a pinned path that
                    // repeats matches nothing the second time.
                    tempList.remove(item);
                    break;
                }
            }
        }
        items.clear();
        items.addAll(newList);
        items.addAll(tempList);
        int count = 0;
        for (ScanItem item : items) {
            item.count = count;
            count++;
        }
        ((TopActionCallback)callback).onTopResult(true, items);    }

    /**
     * 更新文件组选择状态
     */
    public void updateGroupSelection(FileNode fileNode, List<ScanItem> items) {
        if (fileNode.isDirectory) {
            List<FileNode> childFiles = fileNode.children;
            for (ScanItem item : items) {
                for (FileNode node : childFiles) {
                    if (TextUtils.equals(node.info.getPath(), item.getPath())) {
                        if (item.selected) {
                            item.selected = false;
                            break;
                        }
                    }
                }
            }
            ((TopActionCallback)callback).onTopResult(false, items);
        } else {
            for (ScanItem item : items) {
                if (TextUtils.equals(fileNode.info.getPath(), item.getPath())) {
                    if (item.selected) {
                        item.selected = false;
                        break;
                    }
                }
            }
            ((TopActionCallback)callback).onTopResult(false, items);
        }
    }

    /**
     * Marks as hidden each item whose length lies between fileInfo.lastModified and
     * fileInfo.totalBytes, both ends included, then starts selection mode on the callback
     * activity's adapter.
     */
    public void markFilesInRange(FileInfo fileInfo, List<ScanItem> items) {
        long min = fileInfo.lastModified;
        long max = fileInfo.totalBytes;
        for (ScanItem file : items) {
            long length = file.info.length();
            if (length >= min && length <= max) {
                file.hidden = true;
            }
        }
        ((TopActionCallback)callback).activity.adapter.startSelection();
    }

    public SelectionManager(Context context, SelectionCallback callback) {
        this.callback = callback;

    }
}
