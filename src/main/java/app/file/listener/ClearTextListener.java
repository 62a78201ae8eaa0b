package app.file.listener;

import com.garronex.appfile.activity.AppFileActivity;

import core.live.EventObserver;

/**
 * The event value is ignored, and any event empties the search input.
 */
public class ClearTextListener implements EventObserver<Boolean> {

    public final AppFileActivity activity;

    @Override
    public void onEvent(Boolean event) {
        this.activity.binding.searchInput.setText("");
    }

    public ClearTextListener(AppFileActivity activity) {
        this.activity = activity;
    }
}
