/*
 * Enables or disables the activity's pull-to-refresh layout to match each Boolean emitted by an
 * observed LiveData. A null value fails the unboxing cast.
 */
package app.zenvano.ui.callback;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import androidx.lifecycle.Observer;
/**
 * 刷新启用状态回调
 */
public class RefreshEnabledCallback implements Observer {
    public final ZenvaNoActivity activity;

    public RefreshEnabledCallback(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        activity.binding.refreshLayout.setEnabled((boolean) data);
    }
}
