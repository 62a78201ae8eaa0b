/*
 * Treats every change of the observed value as a back press: the emitted data is ignored and the
 * activity's onBackPressed runs each time.
 */
package app.zenvano.ui.callback;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import androidx.lifecycle.Observer;
/**
 * 返回键回调
 */
public class BackPressedCallback implements Observer {
    public final ZenvaNoActivity activity;

    public BackPressedCallback(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        activity.onBackPressed();
    }
}
