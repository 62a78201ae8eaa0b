/*
 * Saves desk_no_hint as true and closes the dialog. Later, when pinning is unsupported,
 * CreateShortcutListener reads this flag and shows a tip instead of this dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.PrefsManager;

public final class NoHintPreferenceListener implements View.OnClickListener {
    public final InfoDialog holder;

    public NoHintPreferenceListener(InfoDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PrefsManager manager = PrefsManager.getInstance(holder.context);
        manager.putBoolean("desk_no_hint", true);
        holder.dialog.dismiss();
    }
}
