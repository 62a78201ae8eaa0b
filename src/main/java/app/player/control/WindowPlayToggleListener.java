/*
 * Flips a check box on each click, applies the new state to the top bar through setWindowPlay and
 * stores it under the "isWindowPlay" key.
 */
package app.player.control;

import android.view.View;
import android.widget.CheckBox;

import java.util.Objects;

import app.media.load.PrefsManager;

public final class WindowPlayToggleListener implements View.OnClickListener {
    public final PlayerTopBar dialog;
    public final CheckBox checkBox;

    public WindowPlayToggleListener(PlayerTopBar dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        var dialog = this.dialog;
        var box = this.checkBox;
        // Throws NullPointerException if the bar is null, before the box is changed.
        Objects.requireNonNull(dialog);
        box.setChecked(!box.isChecked());
        // Both calls read isChecked after the flip, so the bar and the stored preference agree
        // with what the box shows.
        dialog.setWindowPlay(box.isChecked());
        PrefsManager.getInstance(dialog.getContext()).putBoolean("isWindowPlay", box.isChecked());
    }
}
