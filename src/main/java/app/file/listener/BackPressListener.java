/*
 * Observer that calls the activity's onBackPressed on every emission. It ignores the Boolean
 * value, so false or null also triggers a back press.
 */
package app.file.listener;

import com.garronex.appfile.activity.AppFileActivity;

import androidx.lifecycle.Observer;
public class BackPressListener implements Observer<Boolean> {
    public final AppFileActivity activity;

    @Override
    public void onChanged(Boolean event) {

        this.activity.onBackPressed();
    }

    public BackPressListener(AppFileActivity activity) {
        this.activity = activity;
    }
}
