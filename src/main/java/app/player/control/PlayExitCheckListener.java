/*
 * Stores the auto-exit checkbox choice under "isPlayExit", posts it as a SelectedFlag on the
 * default EventBus, then closes the top bar's more-options popup.
 */
package app.player.control;

import android.widget.CompoundButton;

import filemanager.model.SelectedFlag;
import app.media.load.PrefsManager;
import org.greenrobot.eventbus.EventBus;

public class PlayExitCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayerTopBar owner;
    public PlayExitCheckListener(PlayerTopBar owner) {
        this.owner = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager.getInstance(owner.getContext()).putBoolean("isPlayExit", isChecked);
        EventBus.getDefault().post(new SelectedFlag(isChecked));
        // Dismissing comes last, so the preference is already stored when the popup closes.
        owner.popupWindow.dismiss();
    }
}
