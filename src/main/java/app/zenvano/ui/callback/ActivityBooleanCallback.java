package app.zenvano.ui.callback;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import base.live.EventObserver;

public class ActivityBooleanCallback implements EventObserver {
    public final ZenvaNoActivity activity;
    public ActivityBooleanCallback(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object data) {
            // Passes the Boolean payload on. A null payload throws on unboxing.
            activity.exitSelectionMode((boolean) data);
    }
}
