/*
 * Sends the model's fileName to owner.options or, when that is null, the default EventBus, in
 * filePath of a FileInfo built with 2, then closes the dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.FileInfo;

public final class SetSecondaryFieldListener implements View.OnClickListener {
    public final FileDetailDialog owner;

    public SetSecondaryFieldListener(FileDetailDialog itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        FileInfo fileInfo = new FileInfo(2);
        fileInfo.filePath = owner.model.fileName;
        ResultCallback resultCallback = owner.options;
        if (resultCallback != null) {
            resultCallback.onResult(fileInfo);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(fileInfo);
        }
        owner.dialog.dismiss();
    }
}
