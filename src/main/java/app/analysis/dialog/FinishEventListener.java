/*
 * Finishes the activity whenever the observed value changes. The value itself is ignored, so any
 * emission closes the screen.
 */
package app.analysis.dialog;

import com.garronex.appanalysis.activity.AppAnalysisActivity;

import androidx.lifecycle.Observer;
public class FinishEventListener implements Observer {
    public final AppAnalysisActivity activity;

    public FinishEventListener(AppAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        activity.finish();
    }
}
