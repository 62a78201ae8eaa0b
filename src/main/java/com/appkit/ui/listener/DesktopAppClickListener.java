/*
 * Closes the popup menu and sends the user to the launcher by starting a main intent in the home
 * category.
 */
package com.appkit.ui.listener;

import android.content.Intent;
import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

/**
 * 查看桌面应用: goes to the home screen, where the installed apps are.
 */
public final class DesktopAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DesktopAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the home screen start in its own task rather than on this activity's
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
