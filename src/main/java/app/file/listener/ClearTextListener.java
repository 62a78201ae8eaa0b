/*
 * Observer that empties the activity's searchInput on each emission. The Boolean is ignored, so
 * any posted value, including false, clears the text.
 */
package app.file.listener;

import com.garronex.appfile.activity.AppFileActivity;

import androidx.lifecycle.Observer;
public class ClearTextListener implements Observer<Boolean> {

    public final AppFileActivity activity;

    @Override
    public void onChanged(Boolean event) {
        this.activity.binding.searchInput.setText("");
    }

    public ClearTextListener(AppFileActivity activity) {
        this.activity = activity;
    }
}
