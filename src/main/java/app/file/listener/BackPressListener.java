package app.file.listener;

import com.garronex.appfile.activity.AppFileActivity;

import core.live.EventObserver;

/**
 * The event value is ignored, and any event triggers the activity's back handling.
 */
public class BackPressListener implements EventObserver<Boolean> {
    public final AppFileActivity activity;

    @Override
    public void onEvent(Boolean event) {

        this.activity.onBackPressed();
    }

    public BackPressListener(AppFileActivity activity) {
        this.activity = activity;
    }
}
