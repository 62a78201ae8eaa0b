/*
 * Sends the parent directory path of model.info to owner.options or else the default EventBus, in
 * the name of a FileInfo built with 1, then closes the dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.FileInfo;

public final class MimeTypeActionListener implements View.OnClickListener {
    public final FileDetailDialog owner;

    public MimeTypeActionListener(FileDetailDialog itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        FileInfo fileInfo = new FileInfo(1);
        // For example, a file at /x/y/z.txt sends "/x/y".
        fileInfo.name = owner.model.info.getParentFile().getPath();
        ResultCallback resultCallback = owner.options;
        if (resultCallback != null) {
            resultCallback.onResult(fileInfo);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(fileInfo);
        }
        owner.dialog.dismiss();
    }
}
