package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.FileInfo;

public final class FileExtensionActionListener implements View.OnClickListener {
    public final FileDetailDialog owner;

    public FileExtensionActionListener(FileDetailDialog itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        FileInfo fileInfo = new FileInfo(9);
        // Expects a dot in the name: "Photo.JPG" gives ".jpg", keeping the dot. With no dot,
        // lastIndexOf is -1 and substring throws.
        String name = owner.model.getName().toLowerCase();
        fileInfo.md5 = name.substring(name.lastIndexOf("."));
        ResultCallback resultCallback = owner.options;
        if (resultCallback != null) {
            resultCallback.onResult(fileInfo);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(fileInfo);
        }
        owner.dialog.dismiss();
    }
}
