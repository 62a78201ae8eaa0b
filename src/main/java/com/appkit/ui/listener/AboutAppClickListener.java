/*
 * Handles the menu's about item: closes the popup menu, reads this app's own package info and
 * shows its name, version and package name in a message dialog.
 */
package com.appkit.ui.listener;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.garronex.appmanage.R;
import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;

/**
 * APP版本信息: the app's name, version and package.
 */
public final class AboutAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AboutAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        // Stays empty if the lookup fails, so the dialog then shows nothing after the version
        // label.
        String version = "";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // For example, versionName 2.1 and versionCode 21 give "2.1 (21)".
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MessageDialog.show(activity.getString(R.string.app_name),
                "版本: " + version + "\n包名: " + activity.getPackageName(), "好的");
    }
}
