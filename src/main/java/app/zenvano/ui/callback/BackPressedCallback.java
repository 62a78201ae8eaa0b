package app.zenvano.ui.callback;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import base.live.EventObserver;

/**
 * 返回键回调
 */
public class BackPressedCallback implements EventObserver {
    public final ZenvaNoActivity activity;

    public BackPressedCallback(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    /**
     * Routes the event to the activity's back handling. The payload is ignored.
     */
    @Override
    public void onEvent(Object data) {
        activity.onBackPressed();
    }
}
