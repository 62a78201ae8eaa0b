/*
 * Deletes the dialog's file on click. On success it posts a ScanConfig marked deleted on the
 * EventBus and reports true to the dialog's callback. On failure it shows a "删除失败" tip. The dialog
 * closes in both cases.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.kongzue.dialogx.dialogs.PopTip;

import org.greenrobot.eventbus.EventBus;
import filemanager.model.ScanConfig;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    @NonNull
    public final SimpleInfoDialog owner;

    public DeleteConfirmClickListener(@NonNull SimpleInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        @NonNull final SimpleInfoDialog dialog = this.owner;
        // The callback is reached only when delete() returns true, so a failed delete reports no
        // result at all.
        if (dialog.file.delete()) {
            ScanConfig config = new ScanConfig(false);
            config.path = dialog.file.getPath();
            config.deleted = true;
            config.recursive = true;
            EventBus.getDefault().post(config);
            dialog.callback.onResult(true);
        } else {
            PopTip.show("删除失败");
        }
        dialog.dialog.dismiss();
    }
}
