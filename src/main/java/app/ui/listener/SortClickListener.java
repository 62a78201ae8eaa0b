/*
 * Menu click handler for sorting that posts a Bounds event of kind 0 with the current pager index
 * on the default EventBus, then dismisses the menu dialog.
 */
package app.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

import java.util.Objects;

import app.bean.Bounds;
import org.greenrobot.eventbus.EventBus;

public final class SortClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SortClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(this.activity);
        EventBus.getDefault().post(new Bounds(0, this.activity.viewPager.getCurrentItem()));
        this.activity.menuDialog.dismiss();
    }
}
