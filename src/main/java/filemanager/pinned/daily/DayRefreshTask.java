/*
 * Picks one day of scanned items and publishes that day's items to the listener. The code treats
 * each item's getSize() value as a millisecond timestamp. Unless refresh is set, currentDay moves
 * to the local midnight of either the item with the largest value or the one with the smallest
 * positive value. Items in that day's window fill the shared dayFiles list, get numbered, and are
 * sent as messages 1 to 4.
 */
package filemanager.pinned.daily;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.util.text.TextBuilder;
import filemanager.model.ScanItem;
import app.zenvano.ui.callback.UiMessageHandler;

public class DayRefreshTask implements Runnable {

    public final FileTopManager manager;
    public final boolean refresh;
    /**
     * "0" means start from the newest item and step back on an empty day. Any other value means
     * start from the oldest and step forward.
     */
    public final String direction;
    public final int action;

    public DayRefreshTask(FileTopManager manager, boolean refresh, String direction, int action) {
        this.manager = manager;
        this.refresh = refresh;
        this.direction = direction;
        this.action = action;
    }

    @Override
    public void run() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // allFiles must hold at least one item, because get(0) throws on an empty list. The first
        // item seeds both extremes.
        manager.newest = manager.allFiles.get(0);
        manager.oldest = manager.allFiles.get(0);
        for (ScanItem day : manager.allFiles) {
            if (day.getSize() > manager.newest.getSize()) {
                manager.newest = day;
            }
            if (manager.oldest.getSize() > day.getSize() && day.getSize() > 0) {
                manager.oldest = day;
            }
        }
        if (refresh != true) {
            manager.currentDay = FileTopManager.startOfDay(manager, direction.equals("0") ? manager.newest.getSize() : manager.oldest.getSize());
        }
        ((UiMessageHandler) manager.listener).handleMessage(1, sdf.format(new Date(manager.currentDay)));
        manager.dayFiles.clear();
        int dayCount = 0;
        for (ScanItem item : manager.allFiles) {
            // The window is inclusive at both ends and 86400000 ms is 24 hours, so an item at
            // exactly the next midnight also belongs to the following day.
            if (item.getSize() >= manager.currentDay && item.getSize() <= manager.currentDay + 86400000) {
                item.count = dayCount;
                dayCount++;
                manager.dayFiles.add(item);
            }
        }
        // An empty day hands off to the adjacent day on another thread. This run stops there and
        // sends no further messages for the empty list.
        if (manager.dayFiles.size() == 0) {
            if (direction.equals("0")) {
                manager.loadAdjacentDay(1);
            } else {
                manager.loadAdjacentDay(2);
            }
            return;
        }
        ((UiMessageHandler) manager.listener).handleMessage(2, TextBuilder.of("文件总数:").append(manager.dayFiles.size()).toString());
        if (action == 1) {
            ((UiMessageHandler) manager.listener).handleMessage(4, true);
        }
        // True means reorderPinned has already sent the pinned-first list as message 3. So the
        // plain list is sent only when no pin records exist.
        if (manager.reorderPinned(manager.dayFiles)) return;
        ((UiMessageHandler) manager.listener).handleMessage(3, manager.dayFiles);
    }
}
