/*
 * Exports the shown app's APK only when storage access is already granted. It then stores the file
 * returned by AppFileUtils.backupApk for the handler's export message and closes the dialog.
 */
package app.appdetail;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import java.util.Objects;

import app.file.util.AppFileUtils;
import app.filemanager.ui.FileUtils;

public final class ExportClickListener implements View.OnClickListener {
    public final AppInfoDialog owner;
    public ExportClickListener(AppInfoDialog appInfo){
        owner = appInfo;
    }
    @Override
    public final void onClick(View view) {
        AppInfoDialog appDialog = owner;
        boolean permissionMissing = false;
        Objects.requireNonNull(appDialog);
        // From API 30 all-files access is needed; without it the access request is opened and
        // nothing else happens, so the user must tap again after granting.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                permissionMissing = false;
            } else {
                FileUtils.requestAllFilesAccess((Activity) owner.context);
                permissionMissing = true;
            }
        } else {
            // XOR with true negates hasPermission, so a missing write permission opens the
            // settings dialog instead of exporting.
            permissionMissing = FileUtils.hasPermission(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ^ true;
            if (permissionMissing) {
                FileUtils.showSettingsDialog((Activity) owner.context);
            }
        }

        if (!permissionMissing) {
            //check permission before operation!

            owner.exportedFile = AppFileUtils.backupApk(owner.appInfo,owner.exporter,owner.context);
            owner.dialog.dismiss();
        }
    }
}
