/*
 * Stores an observed mode value on the activity. It starts a scan-and-sum when the mode is 3, and
 * a plain scan for any other value.
 */
package app.analysis.dialog;

import com.garronex.appanalysis.activity.AppAnalysisActivity;

import androidx.lifecycle.Observer;
public class AnalysisModeListener implements Observer {
    public final AppAnalysisActivity activity;

    public AnalysisModeListener(AppAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        activity.analysisMode = (Integer) obj;
        if (activity.analysisMode == 3) {
            activity.startScanAndSum();
        } else {
            activity.startScan();
        }
    }
}
