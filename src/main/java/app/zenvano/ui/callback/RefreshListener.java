/*
 * A swipe refresh reloads no data. It only stops the refresh spinner one second after the gesture.
 */
package app.zenvano.ui.callback;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garronex.zenvano.activity.ZenvaNoActivity;

/**
 * 刷新监听器
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ZenvaNoActivity activity;

    public RefreshListener(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's Looper. Refresh callbacks arrive on the main
        // thread, so setRefreshing runs there 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.binding.refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
