package com.appkit.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

/**
 * Cancel of the APK export: the file being copied stops, the rest are skipped.
 */
public final class ExportCancelListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExportCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isCancelled = true;
        activity.exporter.cancelled = true;
        activity.progressDialog.dialog.dismiss();
    }
}
