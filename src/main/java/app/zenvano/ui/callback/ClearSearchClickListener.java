/*
 * Handles a click by resetting search through two fields the activity exposes: the bound search
 * EditText and the view model's groupState flag. The clicked view itself is not used.
 */
package app.zenvano.ui.callback;

import android.view.View;

import com.garronex.zenvano.activity.ZenvaNoActivity;

/**
 * 清除搜索文本点击监听器
 */
public final class ClearSearchClickListener implements View.OnClickListener {
    public final ZenvaNoActivity activity;

    public ClearSearchClickListener(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clears the query text and marks search inactive.
        activity.binding.editSearch.setText("");
        activity.viewModel.groupState.set(false);
    }
}
