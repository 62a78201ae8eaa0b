package com.appkit.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

/**
 * 查看导出图标: opens the icon backup folder in the file manager.
 */
public final class AppIconClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AppIconClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.openIconBackupFolder();
    }
}
