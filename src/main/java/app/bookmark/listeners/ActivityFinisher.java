/*
 * Finishes the bookmark activity on every change notification, whatever the value; a non-Boolean
 * value throws at the cast before finish is reached.
 */
package app.bookmark.listeners;

import com.garronex.filemanager.activity.BookMarkActivity;

import androidx.lifecycle.Observer;
public class ActivityFinisher implements Observer {
    public final BookMarkActivity activity;

    @Override
    public void onChanged(Object o) {

        Boolean ok = (Boolean) o;

        activity.finish();
    }

    public ActivityFinisher(BookMarkActivity bookmarkActivity) {
        this.activity = bookmarkActivity;
    }
}
