/*
 * Lets a tap on the whole show-hidden row act on its checkbox. It flips the checkbox and saves the
 * new state under the isShowHideFile preference key.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.CheckBox;

import com.garronex.filemanager.FileManagerActivity;

import app.media.load.PrefsManager;

public final class ShowHideFileClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;
    public final CheckBox checkBox;

    public ShowHideFileClickListener(FileManagerActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
        // Reading isChecked() after the flip stores the new value. By this point the checkbox's
        // change listener has already run inside setChecked.
        PrefsManager.getInstance(activity).putBoolean("isShowHideFile", checkBox.isChecked());
    }
}
