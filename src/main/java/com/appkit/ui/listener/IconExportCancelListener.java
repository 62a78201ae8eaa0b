package com.appkit.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

/**
 * Cancel of the icon export: the queued icon tasks that have not started yet do nothing.
 */
public final class IconExportCancelListener implements View.OnClickListener {
    public final MainActivity activity;

    public IconExportCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isCancelled = true;
        activity.progressDialog.dialog.dismiss();
    }
}
