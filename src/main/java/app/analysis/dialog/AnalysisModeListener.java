package app.analysis.dialog;

import com.garronex.appanalysis.activity.AppAnalysisActivity;

import support.event.TopItemEvent;

public class AnalysisModeListener implements TopItemEvent {
    public final AppAnalysisActivity activity;

    public AnalysisModeListener(AppAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object obj) {
        // obj must be a non-null Integer. Mode 3 calls startScanAndSum and any other mode calls
        // startScan.
        activity.analysisMode = (Integer) obj;
        if (activity.analysisMode == 3) {
            activity.startScanAndSum();
        } else {
            activity.startScan();
        }
    }
}
