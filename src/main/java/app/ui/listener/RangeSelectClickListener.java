/*
 * Menu click handler for range selection. When the activity has a recorded range, it posts a
 * Bounds event of kind 2 with the current page and both range ends on the default EventBus;
 * otherwise it shows a toast. The menu closes either way.
 */
package app.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.dialogs.PopTip;

import app.bean.Bounds;
import org.greenrobot.eventbus.EventBus;

public final class RangeSelectClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RangeSelectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A range is rejected only when both ends are -1; a range with just one end set is still
        // posted.
        if (this.activity.rangeStart == -1 && this.activity.rangeEnd == -1) {
            PopTip.show("区间选择需要选择两项以上");
        } else {
            EventBus.getDefault().post(new Bounds(2, this.activity.viewPager.getCurrentItem(), this.activity.rangeStart, this.activity.rangeEnd));
        }
        this.activity.menuDialog.dismiss();
    }
}
