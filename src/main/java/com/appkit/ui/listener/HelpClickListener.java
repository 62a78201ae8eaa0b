/*
 * Closes the popup menu, then shows a new HelpDialog for the main activity.
 */
package com.appkit.ui.listener;

import android.view.View;

import com.appkit.ui.dialog.HelpDialog;
import com.garronex.appmanage.activity.MainActivity;

/**
 * 帮助: the help dialog.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the popup from staying over the dialog.
        activity.popupWindow.dismiss();
        new HelpDialog(activity).show();
    }
}
