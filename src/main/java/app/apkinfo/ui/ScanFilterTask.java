/*
 * Filters scan results for a DeleteScanDialog by path keyword, size range and modification-time
 * range, checking each file in its own task on the dialog's executor. It first shows a wait dialog
 * and resets the dialog's result list and counters. Each match is numbered from totalCount and
 * appended to result under result's lock. When the last task finishes, or at once for an empty
 * list, the wait dialog closes and message 0 reaches the dialog's handler after 200 ms.
 */
package app.apkinfo.ui;

import com.kongzue.dialogx.dialogs.WaitDialog;

import app.media.load.FileUtils;
import filemanager.model.ScanItem;

import java.io.File;
import java.util.List;

// 过滤扫描结果的任务
public class ScanFilterTask implements Runnable {
    public final List<ScanItem> files;
    public final String keyword;
    /**
     * Size bounds are whole megabytes given as text; null or empty means no bound.
     */
    public final String minSize;
    public final String maxSize;
    /**
     * Time bounds are in seconds since the epoch; 0 means no bound.
     */
    public final int minTime;
    public final int maxTime;
    public final DeleteScanDialog owner;

    public ScanFilterTask(DeleteScanDialog owner, List<ScanItem> files, String keyword, String minSize, String maxSize, int minTime, int maxTime) {
        this.owner = owner;
        this.files = files;
        this.keyword = keyword;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    @Override
    public void run() {
        owner.waitDialog = WaitDialog.show(owner.context.getResources().getString(R.string.bart_filter_ing));
        owner.doneCount = 0;
        owner.totalCount = 0;
        owner.result.clear();
        if (files.isEmpty()) {
            owner.waitDialog.doDismiss();
            owner.handler.sendEmptyMessageDelayed(0, 200);
            return;
        }
        for (final ScanItem file : files) {
            owner.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                    // Adding the separator to both sides makes the match end on a whole path
                    // segment, and the comparison ignores case: keyword /sdcard/Download matches
                    // /sdcard/download/a.apk but not /sdcard/Downloads/a.apk. Entries not cached
                    // as regular files are skipped.
                    if ((file.getPath() + File.separator).toLowerCase().contains((keyword + File.separator).toLowerCase()) && file.info.isFileCached()) {
                        // 按大小过滤（单位 MB），文件类型为 1 时不限制大小
                        boolean flag;
                        // Type code 1 skips both size bounds; any other file must be at least
                        // minSize and at most maxSize, where each bound is checked only when it is
                        // set.
                        if (minSize != null && !minSize.isEmpty() && FileUtils.getFileTypeCode(file.info) != 1) {
                            // For example, minSize 5 gives 5 × 1024 × 1024 = 5242880 bytes; the
                            // long factor keeps the product from overflowing an int.
                            long min = Integer.valueOf(minSize) * 1024L * 1024L;
                            if (file.info.length() >= min) {
                                if (maxSize == null || maxSize.isEmpty()) {
                                    flag = true;
                                } else {
                                    long max = Integer.valueOf(maxSize) * 1024L * 1024L;
                                    flag = file.info.length() <= max;
                                }
                            } else {
                                flag = false;
                            }
                        } else if (maxSize == null || maxSize.isEmpty() || FileUtils.getFileTypeCode(file.info) == 1) {
                            flag = true;
                        } else {
                            long max = Integer.valueOf(maxSize) * 1024L * 1024L;
                            flag = file.info.length() <= max;
                        }
                        if (flag) {
                            // 按时间过滤（单位 秒），0 表示不限
                            boolean timeMatched;
                            if (minTime != 0) {
                                // Milliseconds become whole seconds to compare with the bounds;
                                // for example, 90500 ms gives 90.
                                int seconds = (int) (file.info.lastModified() / 1000L);
                                timeMatched = seconds >= minTime && (maxTime == 0 || seconds <= maxTime);
                            } else {
                                timeMatched = maxTime == 0 || (int) (file.info.lastModified() / 1000L) <= maxTime;
                            }
                            if (timeMatched) {
                                synchronized (owner.result) {
                                    // The item's count takes its match order, so matches are
                                    // numbered 0, 1, 2 in the order tasks finish, not in list
                                    // order.
                                    file.count = owner.totalCount;
                                    owner.totalCount++;
                                    owner.result.add(file);
                                }
                            }
                        }
                    }
                    } catch (NumberFormatException e) {
                        // 大小输入无法解析时视为不匹配
                    }
                    // Every file counts as done, matched or not. The last task to finish dismisses
                    // the wait dialog and posts message 0 after 200 ms, as the empty-list case
                    // above does at once.
                    synchronized (owner.executor) {
                        owner.doneCount++;
                        // Compared with the list size because one task is queued per file.
                        if (owner.doneCount == files.size()) {
                            owner.waitDialog.doDismiss();
                            owner.handler.sendEmptyMessageDelayed(0, 200);
                        }
                    }
                }
            });
        }
    }
}
