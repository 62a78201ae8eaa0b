/*
 * Scroll listener that hides the soft keyboard through the activity as soon as the user starts
 * dragging the list. The settling and idle states leave the keyboard alone.
 */
package app.file.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.garronex.appfile.activity.AppFileActivity;

public class ScrollIdleListener extends RecyclerView.OnScrollListener {
    public final AppFileActivity activity;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            this.activity.hideKeyboard();
        }
    }

    public ScrollIdleListener(AppFileActivity activity) {
        super();
        this.activity = activity;
    }

}
