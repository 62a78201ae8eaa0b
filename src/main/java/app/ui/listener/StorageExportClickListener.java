/*
 * Menu click handler for exporting. Once storage access for the running Android version is
 * granted, it opens the activity's dialog for choosing between exporting apps or icons; otherwise
 * it requests that access. The menu dialog closes after every click.
 */
package app.ui.listener;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

import java.util.Objects;

import app.filemanager.ui.FileUtils;

public final class StorageExportClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StorageExportClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(this.activity);
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                // Unlike the backup, restore and import handlers, this branch requests access
                // through requestAllFilesAccess.
                FileUtils.requestAllFilesAccess(this.activity);
            } else {
                this.activity.showExportAppsOrIconsDialog();
            }
        } else if (!FileUtils.hasPermission(this.activity.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            FileUtils.showSettingsDialog(this.activity);
        } else {
            this.activity.showExportAppsOrIconsDialog();
        }
        this.activity.menuDialog.dismiss();
    }
}
