/*
 * Scans the immediate children of the manager's rootPath and adds the chosen entries to allFiles
 * from executor threads. All entries are counted in submittedTasks first. Each task then decides
 * whether to keep its entry and counts itself in completedTasks. The task that makes the two
 * counts equal renumbers allFiles and posts the count text and the list on mainHandler. Hidden
 * entries are kept unless named safebox or backup. Non-hidden directories are kept only when their
 * listing is empty, and all other non-hidden entries are kept.
 */
package filemanager.pinned.daily;

import android.text.TextUtils;

import app.common.util.text.TextBuilder;
import app.media.load.FileUtils;
import app.zenvano.ui.callback.UiMessageHandler;
import app.storage.file.HybridFile;

public class ScanDispatchTask implements Runnable {

    public final FileTopManager manager;

    public ScanDispatchTask(FileTopManager manager) {
        this.manager = manager;
    }

    private static boolean isEmptyListing(HybridFile[] children) {
        // A null listing does not count as empty, so a directory whose listing fails is left out.
        // Only a listing with zero entries qualifies.
        return children != null && children.length == 0;
    }

    @Override
    public void run() {
        HybridFile root = new HybridFile(manager.rootPath);
        HybridFile[] list = root.listFilesFresh();
        if (list == null || list.length <= 0) return;
        // The counter is raised for every entry before any task is queued, so a task's own
        // completion can never push completedTasks past submittedTasks.
        synchronized (manager.executor) {
            manager.submittedTasks += list.length;
        }
        for (HybridFile item : list) {
            manager.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The hidden check comes first, so a hidden directory is kept whether or not
                    // it has children.
                    boolean hidden = FileUtils.isHiddenFile(item);
                    if (hidden) {
                        // 跳过 safebox 与 backup
                        if (!TextUtils.equals(item.getName(), "safebox")
                                && !TextUtils.equals(item.getName(), "backup")) {
                            manager.addScanned(item);
                        }
                    } else if (item.isDirectoryCached() && isEmptyListing(item.listFilesFresh())) {
                        manager.addScanned(item);
                    } else if (!item.isDirectoryCached()) {
                        manager.addScanned(item);
                    }

                    int currentCompleted;
                    synchronized (manager.executor) {
                        currentCompleted = ++manager.completedTasks;
                    }
                    // 检查所有任务是否已完成
                    if (manager.submittedTasks == currentCompleted) {
                        // Only the task that brings completedTasks up to submittedTasks gets
                        // here. Each item's count becomes its list index.
                        for (int i = 0; i < manager.allFiles.size(); i++) {
                            manager.allFiles.get(i).count = i;
                        }
                        // 所有item操作执行完毕后，再更新UI
                        manager.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String size = TextBuilder.of("文件总数:").append(manager.allFiles.size()).toString();
                                ((UiMessageHandler) manager.listener).handleMessage(2, size);
                                ((UiMessageHandler) manager.listener).handleMessage(3, manager.allFiles);
                            }
                        });
                    }
                }
            });
        }
    }
}
