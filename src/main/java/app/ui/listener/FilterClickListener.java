/*
 * Menu click handler that posts a Bounds event of kind 1 with the current pager index on the
 * default EventBus, then closes the menu dialog. The sort and range handlers post kinds 0 and 2 in
 * the same way.
 */
package app.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

import java.util.Objects;

import app.bean.Bounds;
import org.greenrobot.eventbus.EventBus;

public final class FilterClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public FilterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(this.activity);
        EventBus.getDefault().post(new Bounds(1, this.activity.viewPager.getCurrentItem()));
        this.activity.menuDialog.dismiss();
    }
}
