/*
 * Passes each value emitted by an observed LiveData to the activity's exitSelectionMode as a
 * boolean.
 */
package app.zenvano.ui.callback;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import androidx.lifecycle.Observer;
public class ActivityBooleanCallback implements Observer {
    public final ZenvaNoActivity activity;
    public ActivityBooleanCallback(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
            // The raw Observer hands over an Object, so a null or non-Boolean value fails at this
            // cast.
            activity.exitSelectionMode((boolean) data);
    }
}
