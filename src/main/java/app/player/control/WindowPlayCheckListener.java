/*
 * Stores the window-play checkbox choice under "isWindowPlay", shows or hides the top bar's
 * window-play button to match, and closes the popup.
 */
package app.player.control;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.media.load.PrefsManager;

public class WindowPlayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayerTopBar owner;
    public final CheckBox windowPlayBox;

    public WindowPlayCheckListener(PlayerTopBar owner, CheckBox windowPlayBox) {
        this.owner = owner;
        this.windowPlayBox = windowPlayBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager.getInstance(owner.getContext()).putBoolean("isWindowPlay", isChecked);
        // This listener is set on windowPlayBox itself, so its state here equals isChecked.
        boolean flag = windowPlayBox.isChecked();
        owner.setWindowPlay(flag);
        owner.popupWindow.dismiss();
    }
}
