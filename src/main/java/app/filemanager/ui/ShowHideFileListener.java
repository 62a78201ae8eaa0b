/*
 * Switch listener that toggles hidden file display, persists the choice, reloads the current
 * directory and closes the popup.
 */
package app.filemanager.ui;

import android.widget.CompoundButton;

import com.garronex.filemanager.FileManagerActivity;

import app.media.load.PrefsManager;

/**
 * Toggles showing hidden files, saves the choice and refreshes the list
 */
public class ShowHideFileListener implements CompoundButton.OnCheckedChangeListener {

    private final FileManagerActivity activity;

    public ShowHideFileListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Set before the reload so loadDirectory uses the new value; the same value is saved under
        // isShowHideFile.
        this.activity.showHidden = paramBoolean;
        PrefsManager.getInstance(this.activity).putBoolean("isShowHideFile", paramBoolean);
        this.activity.loadDirectory(this.activity.currentDir);
        this.activity.popupWindow.dismiss();
    }

}
