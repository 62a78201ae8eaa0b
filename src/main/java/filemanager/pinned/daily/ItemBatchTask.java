/*
 * Queues one executor task per item in allFiles and raises submittedTasks for each. Each task
 * calls getLowerName and getLowerPath on the item at its own index and then throws.
 */
package filemanager.pinned.daily;

import java.util.HashMap;

public class ItemBatchTask implements Runnable {

    public final FileTopManager manager;

    public ItemBatchTask(FileTopManager manager, HashMap map) {
        this.manager = manager;
    }

    @Override
    public void run() {
        int lowerNameCount = 0;
        for (int i = 0; i < manager.allFiles.size(); i++) {
            manager.submittedTasks++;
            // The anonymous task can capture only an effectively final local, so the changing
            // counter is copied. Each task keeps the index it was queued with.
            final int finalLowerNameCount = lowerNameCount;
            manager.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // 处理每个item
                    manager.allFiles.get(finalLowerNameCount).info.getLowerName();
                    manager.allFiles.get(finalLowerNameCount).info.getLowerPath();
                    // 始终以空指针异常结束
                    throw null;
                }
            });
            lowerNameCount++;
        }

    }
}
