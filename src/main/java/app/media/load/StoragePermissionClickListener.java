package app.media.load;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import app.filemanager.ui.FileUtils;

/**
 * OK of the storage-permission dialog: all-files access from Android 11 on (result 6), the
 * storage permission before it (result 1024).
 */
public class StoragePermissionClickListener implements OnDialogButtonClickListener<MessageDialog> {
    public final Activity activity;

    public StoragePermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(MessageDialog dialog, View v) {
        if (Build.VERSION.SDK_INT >= 30) {
            FileUtils.requestAllFilesAccess(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1024);
        }
        return false;
    }
}
