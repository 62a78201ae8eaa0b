/*
 * Menu click handler that starts the activity's import when storage access for the running Android
 * version is granted, and requests that access otherwise. The menu dialog closes after every
 * click.
 */
package app.ui.listener;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

import java.util.Objects;

import app.filemanager.ui.FileUtils;

public final class StorageImportClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StorageImportClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(this.activity);
        if (Build.VERSION.SDK_INT >= 30) {
            // The positive check comes first here, but the outcome matches the other storage
            // handlers: import with access, and a request without it.
            if (Environment.isExternalStorageManager()) {
                this.activity.importApps();
            } else {
                FileUtils.requestManageExternalStorage(this.activity);
            }
        } else if (!FileUtils.hasPermission(this.activity.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            FileUtils.showSettingsDialog(this.activity);
        } else {
            this.activity.importApps();
        }
        this.activity.menuDialog.dismiss();
    }
}
