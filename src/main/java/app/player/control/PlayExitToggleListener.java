/*
 * Flips a check box on each click and stores its new state in PrefsManager under the "isPlayExit"
 * key.
 */
package app.player.control;

import android.view.View;
import android.widget.CheckBox;

import java.util.Objects;

import app.media.load.PrefsManager;

public final class PlayExitToggleListener implements View.OnClickListener {
    public final PlayerTopBar dialog;
    public final CheckBox checkBox;

    public PlayExitToggleListener(PlayerTopBar dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        var layout = this.dialog;
        var box = this.checkBox;
        // Throws NullPointerException if the bar is null, before the box is changed.
        Objects.requireNonNull(layout);
        box.setChecked(!box.isChecked());
        // isChecked is read after the flip, so the stored value matches what the box now shows.
        PrefsManager.getInstance(layout.getContext()).putBoolean("isPlayExit", box.isChecked());
    }
}
