/*
 * Posts a ToggleState event carrying a fixed flag to the default EventBus on each click, where its
 * subscribers receive it.
 */
package app.player.control;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import filemanager.model.ToggleState;

public final class BooleanEventClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click posts this same value; it never flips between clicks.
     */
    public final boolean checked;

    public BooleanEventClickListener(boolean checked) {
        this.checked = checked;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = this.checked;
        EventBus.getDefault().post(new ToggleState(checked));
    }
}
