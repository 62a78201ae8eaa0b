package com.appkit.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

/**
 * 导出图标列表: asks before exporting the icons of the selected apps.
 */
public final class ExportIconListClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExportIconListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.showExportIconsDialog();
    }
}
