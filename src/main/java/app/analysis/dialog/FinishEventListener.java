package app.analysis.dialog;

import com.garronex.appanalysis.activity.AppAnalysisActivity;

import support.event.TopItemEvent;

public class FinishEventListener implements TopItemEvent {
    public final AppAnalysisActivity activity;

    public FinishEventListener(AppAnalysisActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the event payload and closes the activity.
     */
    @Override
    public void onEvent(Object obj) {
        activity.finish();
    }
}
