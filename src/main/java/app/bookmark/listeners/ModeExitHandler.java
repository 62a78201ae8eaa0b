package app.bookmark.listeners;

import com.garronex.filemanager.activity.BookMarkActivity;

import core.event.TopItemEvent;

public class ModeExitHandler implements TopItemEvent {
    @Override
    public void accept(Object o) {
        Boolean noSelect = (Boolean) o;
        // Cleared before the reload so loadBookMarks runs with firstLoad false; the Boolean
        // payload is ignored.
        activity.firstLoad = false;
        activity.loadBookMarks();
    }

    public final BookMarkActivity activity;

    public ModeExitHandler(BookMarkActivity activity) {
        this.activity = activity;
    }
}
