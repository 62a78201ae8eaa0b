/*
 * Reports the model's index to owner.options or, when that is null, to the default EventBus, in
 * the level field of a FileInfo built with 10, then closes the dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.FileInfo;

public final class ItemActionListener implements View.OnClickListener {
    public final FileDetailDialog owner;

    public ItemActionListener(FileDetailDialog itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        FileInfo fileInfo = new FileInfo(10);
        fileInfo.level = owner.model.index;
        ResultCallback resultCallback = owner.options;
        if (resultCallback != null) {
            resultCallback.onResult(fileInfo);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(fileInfo);
        }
        owner.dialog.dismiss();
    }
}
