/*
 * Reloads the activity's bookmarks on each notification.
 */
package app.bookmark.listeners;

import com.garronex.filemanager.activity.BookMarkActivity;

import androidx.lifecycle.Observer;
public class ModeExitHandler implements Observer {
    @Override
    public void onChanged(Object o) {
        Boolean noSelect = (Boolean) o;
        // firstLoad is set false before the call, so loadBookMarks sees it false on every reload
        // triggered here.
        activity.firstLoad = false;
        activity.loadBookMarks();
    }

    public final BookMarkActivity activity;

    public ModeExitHandler(BookMarkActivity activity) {
        this.activity = activity;
    }
}
