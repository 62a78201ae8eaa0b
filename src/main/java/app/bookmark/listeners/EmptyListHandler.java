/*
 * On each notification, turns selection mode off when the activity has no bookmarks left, then
 * hides the panel in every case.
 */
package app.bookmark.listeners;

import com.garronex.filemanager.activity.BookMarkActivity;

import androidx.lifecycle.Observer;
public class EmptyListHandler implements Observer {
    @Override
    public void onChanged(Object o) {
        Boolean empty = (Boolean) o;
        // The decision uses the activity's list size rather than the observed value.
        if (activity.bookMarks.size() == 0) {
            activity.viewModel.selectionMode.set(false);
        }
        activity.hidePanel();
    }

    public final BookMarkActivity activity;

    public EmptyListHandler(BookMarkActivity bookmarkActivity) {
        this.activity = bookmarkActivity;
    }
}
