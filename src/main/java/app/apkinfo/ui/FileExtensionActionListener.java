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
        // the extension is empty.
        String name = owner.model.getName().toLowerCase();
        int dot = name.lastIndexOf(".");
        fileInfo.md5 = dot >= 0 ? name.substring(dot) : "";
        ResultCallback resultCallback = owner.options;
        if (resultCallback != null) {
            resultCallback.onResult(fileInfo);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(fileInfo);
        }
        owner.dialog.dismiss();
    }
}
