/*
 * Deletes the file held in a RenameDialogHolder, then reports the outcome in a PopTip and closes
 * the dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

import filemanager.model.BoolFlag;
import filemanager.model.ScanConfig;
import org.greenrobot.eventbus.EventBus;

public final class DeleteVideoListener implements View.OnClickListener {
    public final RenameDialogHolder owner;

    public DeleteVideoListener(RenameDialogHolder renameDialogHolder) {
        this.owner = renameDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        String str;
        RenameDialogHolder renameDialogHolder = this.owner;
        // Events are posted only after a successful delete: first a ScanConfig carrying the
        // deleted path with recursive set, then a BoolFlag(true), both on the default EventBus.
        if (renameDialogHolder.fileEntry.delete()) {
            ScanConfig scanConfig = new ScanConfig(false);
            scanConfig.title = renameDialogHolder.fileEntry.getPath();
            scanConfig.recursive = true;
            EventBus.getDefault().post(scanConfig);
            EventBus.getDefault().post(new BoolFlag(true));
            str = "视频删除完成";
        } else {
            str = "视频删除失败";
        }
        PopTip.show(str);
        // The dialog is dismissed after both success and failure.
        renameDialogHolder.dialog.dismiss();
    }
}
