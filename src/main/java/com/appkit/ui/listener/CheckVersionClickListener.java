package com.appkit.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

import app.filemanager.ui.FileUtils;

/**
 * 检查新版本: the update dialog, whose OK opens the app's page in the store.
 */
public final class CheckVersionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CheckVersionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        FileUtils.showUpdateDialog(activity);
    }
}
