/*
 * Dialog button listener that keeps a MainActivity and, on every click, passes it to
 * FileUtils.requestAllFilesAccess, so the access request is started from that activity.
 */
package com.appkit.util.helper;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import app.filemanager.ui.FileUtils;

/**
 * OK of the "permission still missing" dialog: asks for all-files access again.
 */
public class PermissionRetryListener implements OnDialogButtonClickListener<MessageDialog> {
    public final MainActivity activity;

    public PermissionRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(MessageDialog dialog, View v) {
        FileUtils.requestAllFilesAccess(activity);
        // False does not consume the click, which in DialogX lets the dialog close as usual.
        return false;
    }
}
