/*
 * Sends the model file's last-modified time to owner.options or else the default EventBus, in
 * sizeBytes of a FileInfo built with 4, then closes the dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.FileInfo;

import java.io.File;

public final class LastModifiedActionListener implements View.OnClickListener {
    public final FileDetailDialog owner;

    public LastModifiedActionListener(FileDetailDialog itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        FileInfo fileInfo = new FileInfo(4);
        // File.lastModified gives milliseconds since the epoch, or 0 when the file is missing or
        // can't be read.
        fileInfo.sizeBytes = new File(owner.model.getPath()).lastModified();
        ResultCallback resultCallback = owner.options;
        if (resultCallback != null) {
            resultCallback.onResult(fileInfo);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(fileInfo);
        }
        owner.dialog.dismiss();
    }
}
