/*
 * Menu click handler for backing up apps. It checks the storage permission that applies to the
 * running Android version, asks for it if absent, and otherwise starts the activity's backup. The
 * activity's menu dialog is dismissed after every click, whether or not the backup began.
 */
package app.ui.listener;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

import java.util.Objects;

import app.filemanager.ui.FileUtils;

public final class BackupPermissionClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public BackupPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(this.activity);
        // From API level 30 on, the all-files-access check replaces the write-storage permission
        // check used on older versions.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                FileUtils.requestManageExternalStorage(this.activity);
            } else {
                this.activity.backupApps();
            }
        } else if (!FileUtils.hasPermission(this.activity.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            FileUtils.showSettingsDialog(this.activity);
        } else {
            this.activity.backupApps();
        }
        this.activity.menuDialog.dismiss();
    }
}
