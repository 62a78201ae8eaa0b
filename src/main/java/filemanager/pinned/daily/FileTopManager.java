/*
 * Holds the state shared by the daily file view and keeps pinned files at the head of the lists it
 * publishes. Scan tasks fill allFiles. The day tasks and loadAdjacentDay copy one day's items into
 * dayFiles using currentDay, newest and oldest. The pin methods read and write pin records through
 * FileUtils, move matched items to the front and renumber each item's count. Results reach the
 * listener as numbered messages: 1 for date text, 2 for count text, 3 for a list. The constructor
 * sets only context, list, listener and handler, so rootPath and executor must be assigned before
 * a scan task runs.
 */
package filemanager.pinned.daily;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.garronex.filemanager.bean.FileTopBean;
import com.kongzue.dialogx.dialogs.PopTip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.common.util.text.TextBuilder;
import app.filemanager.ui.FileUtils;
import filemanager.model.FileInfo;
import filemanager.model.FileNode;
import filemanager.model.ScanItem;
import app.zenvano.ui.callback.UiMessageHandler;
import app.storage.file.HybridFile;

public class FileTopManager {
    public Context context;

    /**
     * Reused for every day: it is cleared and refilled in place, and the same list object goes to
     * the listener in message 3. A receiver that keeps the reference sees it change.
     */
    public List<ScanItem> dayFiles = new ArrayList<>();
    public List<ScanItem> allFiles;
    public ScanItem newest;
    public ScanItem oldest;
    public UpdateListener listener;
    /**
     * Local midnight of the displayed day in milliseconds; item values from getSize() are compared
     * against it.
     */
    public long currentDay;
    public Handler mainHandler;
    public Calendar calendar;
    public ThreadPoolExecutor executor;
    /**
     * Counters for executor tasks. A scan counts as finished when completedTasks reaches
     * submittedTasks, and ScanDispatchTask updates both while holding the executor's lock.
     */
    public int submittedTasks;
    public int completedTasks;
    public String rootPath;
    public List<ScanItem> backupFiles = new ArrayList<>();

    // 清理指定文件的置顶标记
    public void clearPinFlags(FileNode nodeInfo, List<ScanItem> fileList) {
        // Only items whose selected flag is set can match. The directory branch clears flags
        // without notifying the listener. The file branch clears at most the first matching item
        // and then sends message 3.
        if (nodeInfo.isDirectory) {
            List<FileNode> children = nodeInfo.children;
            // 遍历文件列表中的每个文件
            for (ScanItem item : fileList) {
                // 在子文件列表中查找路径匹配的文件
                for (FileNode child : children) {
                    if (TextUtils.equals(child.info.getPath(), item.getPath()) && item.selected) {
                        item.selected = false;  // 清除选中标记
                        break;  // 找到匹配项后退出内层循环
                    }
                }
            }
        } else {
            for (ScanItem item : fileList) {
                if (TextUtils.equals(nodeInfo.info.getPath(), item.getPath()) && item.selected) {
                    item.selected = false;  // 清除选中标记
                    break;  // 找到匹配项后退出循环
                }
            }
            ((UiMessageHandler) listener).handleMessage(3, fileList);
        }
    }


    // 2. 标记指定大小范围内的文件
    public void markRange(FileInfo midInfo) {
        // The range is inclusive and is compared with each item's length(). For bounds 100 and
        // 200, items of length 150 or 200 are hidden. Items outside the range keep their current
        // hidden flag.
        long startSize = midInfo.lastModified;
        long endSize = midInfo.totalBytes;
        for (ScanItem item : allFiles) {
            long size = item.info.length();
            // 如果文件大小在指定区间内，则设置标记
            if (size >= startSize && size <= endSize) {
                item.hidden = true;
            }
        }
    }

    // 3. 筛选并置顶选中的文件
    public void movePinnedToTop(List<ScanItem> fileList) {

        // 1. 创建结果列表和临时列表
        List<ScanItem> pinnedList = new ArrayList<>();  // 存储置顶文件
        List<ScanItem> tempList = new ArrayList<>();    // 临时存储非置顶文件

        // 2. 复制原始列表到临时列表
        tempList.addAll(fileList);

        // 2. 获取置顶文件信息
        List<FileTopBean> topFilesResponse = FileUtils. loadTopFiles();

        // With no pin records, the list's order and flags stay unchanged and no message is sent.
        if (topFilesResponse.isEmpty()) {
            return;
        }
        // 3. 遍历置顶信息，匹配并移动文件
        for (FileTopBean fileInfo : topFilesResponse) {
            // 遍历临时列表查找匹配项
            for (ScanItem item : tempList) {
                // 检查文件路径是否匹配
                if (TextUtils.equals(item.getPath(), fileInfo.getFilePath())) {
                    item.selected = true;     // 标记为置顶
                    pinnedList.add(item);     // 添加到置顶列表
                    // Removing from tempList while iterating over it works only because the loop
                    // breaks at once, before the iterator advances. Each record moves at most one
                    // item.
                    tempList.remove(item);   // 从临时列表移除
                    break;                  // 找到匹配项后跳出内层循环
                }
            }
        }

        // 6. 构建最终结果：置顶文件在前，其他文件在后
        fileList.clear();
        // Pinned items keep the order of the pin records and the rest keep their original order.
        // For list [A, B, C] and records [C, A], the result is [C, A, B] with counts 0, 1, 2.
        fileList.addAll(pinnedList);    // 先添加置顶文件
        fileList.addAll(tempList);      // 再添加剩余文件

        int index =0;
        for (ScanItem scanItem : fileList) {
            scanItem.count = index;
            index++;
        }
        // 7. 更新UI（通知监听器）
        ((UiMessageHandler) listener).handleMessage(3, fileList);

    }

    // 4. 切换文件置顶状态（核心逻辑）
    public void togglePin(FileNode nodeInfo, List<ScanItem> fileList) {
        if (nodeInfo.isDirectory) {
            List<FileNode> fileNodes = nodeInfo.children;
            // 任一子项置顶则不视为全部取消
            boolean allDeleted = true;
            for (FileNode item : fileNodes) {
                if (item.expanded) {
                    FileUtils.saveTopFile(item.name, item.info.getParentFile().getPath(), item.info.getPath());
                    allDeleted = false;
                } else {
                    // 文件非置顶状态，从置顶列表中删除
                    FileUtils.deleteTopFileByPath(item.info.getPath());
                }
            }
            if (allDeleted) {
                clearPinFlags(nodeInfo, fileList);
                PopTip.show("取消置顶成功");
                return;
            }
            movePinnedToTop(fileList);
            PopTip.show("文件置顶成功");
        } else {
            // Unpinning returns before any reorder, so the list order stays the same and only
            // flags change.
            if (nodeInfo.expanded) {
                // 文件处于置顶状态，添加到置顶列表
                FileUtils.saveTopFile(nodeInfo.name, nodeInfo.info.getParentFile().getPath(), nodeInfo.info.getPath());
            } else {
                // 文件非置顶状态，从置顶列表中删除
                FileUtils.deleteTopFileByPath(nodeInfo.info.getPath());
                clearPinFlags(nodeInfo, fileList);
                PopTip.show("取消置顶成功");
                return;
            }
            movePinnedToTop(fileList);
            PopTip.show("文件置顶成功");
        }

    }

    // 5. 置顶文件重新排列核心实现
    public boolean reorderPinned(List<ScanItem> fileList) {

        // 1. 创建结果列表和临时列表
        List<ScanItem> pinnedList = new ArrayList<>();  // 存储置顶文件
        List<ScanItem> tempList = new ArrayList<>();    // 临时存储非置顶文件

        // 2. 复制原始列表到临时列表
        tempList.addAll(fileList);

        // 2. 获取置顶文件信息
        List<FileTopBean> topFilesResponse = FileUtils. loadTopFiles();
        // False only when no pin records exist. Any non-empty record list gives true, even if no
        // item matched, because the list is always sent as message 3 below. Callers use true to
        // skip sending the list themselves.
        if (topFilesResponse.isEmpty()) {
            return false;
        }
        // 3. 遍历置顶信息，匹配并移动文件
        for (FileTopBean fileInfo : topFilesResponse) {
            // 遍历临时列表查找匹配项
            for (ScanItem item : tempList) {
                // 检查文件路径是否匹配
                if (TextUtils.equals(item.getPath(), fileInfo.getFilePath())) {
                    item.selected = true;     // 标记为置顶
                    pinnedList.add(item);     // 添加到置顶列表
                    tempList.remove(item);   // 从临时列表移除
                    break;                  // 找到匹配项后跳出内层循环
                }
            }
        }

        // 6. 构建最终结果：置顶文件在前，其他文件在后
        fileList.clear();
        fileList.addAll(pinnedList);    // 先添加置顶文件
        fileList.addAll(tempList);      // 再添加剩余文件

        int index =0;
        for (ScanItem scanItem : fileList) {
            scanItem.count = index;
            index++;
        }
        // 7. 更新UI（通知监听器）
        ((UiMessageHandler) listener).handleMessage(3, fileList);
        return true;
    }

    // 添加扫描到的文件到内存（线程安全）
    public void addScanned(HybridFile file) {
        ScanItem mediaFile = new ScanItem();
        mediaFile.info = file;
        // Scan tasks call this from several executor threads at once, so adds are serialized on
        // the list object itself.
        synchronized (allFiles) {
            allFiles.add(mediaFile);
        }
    }

    public FileTopManager(Context context, List<ScanItem> allFiles, UpdateListener listener) {
        this.context = context;
        this.allFiles = allFiles;
        this.listener = listener;
        // Handler() with no argument binds to the calling thread's Looper. The manager must be
        // built on a thread that has one, such as the main thread, so that mainHandler posts run
        // there.
        this.mainHandler = new Handler();
    }

    /**
     * Every call in this code casts the listener to UiMessageHandler first, so the object passed
     * in must implement that type as well.
     */
    public interface UpdateListener {
        void handleMessage(int what, Object obj);
    }


    // 加载相邻日期文件（类型1=前一天，类型2=后一天）
    public void loadAdjacentDay(int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread. Type 2 stops when the newest item's day starts no later
                // than currentDay. Type 1 stops when the oldest item's day starts no earlier than
                // currentDay. So stepping never passes the data.
                if (type == 2 && startOfDay(FileTopManager.this, newest.getSize()) < currentDay + 86400000) {
                    PopTip.show("后面没有文件啦");
                    return;

                } else if (type == 1 && startOfDay(FileTopManager.this, oldest.getSize()) > currentDay - 86400000) {
                    PopTip.show("前面没有文件啦");
                    return;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                dayFiles.clear();

                currentDay = type == 1 ? currentDay - 86400000 : currentDay + 86400000;
                // 过滤当天文件
                int nextCount = 0;
                // diffItem tracks the nearest item value outside the new window in the travel
                // direction. For type 1 that is the largest value before currentDay; for type 2 it
                // is the smallest value after the window. -1 means none seen yet. -2 marks that
                // the day has items, after which the other items are skipped.
                long diffItem = -1;
                for (ScanItem item : allFiles) {
                    if (item.getSize() >= currentDay && item.getSize() <= currentDay + 86400000) {
                        item.count = nextCount;
                        nextCount++;
                        diffItem = -2;
                        dayFiles.add(item);
                    } else {
                        if (diffItem < -1) continue;
                        if (type == 1) {
                            if (item.getSize() > diffItem && item.getSize() < currentDay) {
                                diffItem = item.getSize();
                            }
                        } else {
                            if (item.getSize() > currentDay + 86400000) {
                                if (item.getSize() < diffItem || diffItem == -1) diffItem = item.getSize();
                            }
                        }
                    }
                }
                if (diffItem > -1) {
                    // For an empty day, this jumps to the day next to the nearest item so the
                    // recursive step lands on it. Example for type 1: if that item lies 4 days 3
                    // hours before currentDay, currentDay becomes the midnight 4 days back. The
                    // recursive call then steps to 5 days back, whose window holds the item.
                    currentDay = startOfDay(FileTopManager.this, type == 1 ? diffItem + 86400000 : diffItem - 86400000);
                }
                // An empty day repeats the step on another new thread until items are found or the
                // bounds check stops it.
                if (dayFiles.size() == 0) {
                    if (type == 1) {
                        loadAdjacentDay(1);
                    } else {
                        loadAdjacentDay(2);
                    }
                } else {
                    ((UiMessageHandler) listener).handleMessage(1, simpleDateFormat.format(new Date(currentDay)));
                    ((UiMessageHandler) listener).handleMessage(2, TextBuilder.of("文件总数:").append(dayFiles.size()).append("").toString());
                    // True means reorderPinned has already sent the list as message 3.
                    if (reorderPinned(dayFiles)) return;
                    ((UiMessageHandler) listener).handleMessage(3, dayFiles);
                }

            }
        }).start();

    }

    /**
     * Truncates to local midnight in the default time zone: 14:30:15.250 becomes 00:00:00.000 on
     * the same date. It also stores that calendar on the manager, which must not be null.
     */
    public static long startOfDay(FileTopManager manager, long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        manager.calendar = calendar;
        return calendar.getTimeInMillis();
    }
}
