/*
 * Starts deleting the FileDeleteManager's items when the list dialog's summary text is tapped. One
 * small item is deleted synchronously and the outcome is reported at once. Otherwise, once
 * owner.scanDone is set, a non-cancelable progress dialog opens and one ItemDeleteTask per item is
 * queued on owner.executor. Until the scan is done, only a tip is shown and nothing is deleted.
 */
package app.apkinfo.ui;

import android.view.View;

import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;
import filemanager.model.ProgressDialogHolder;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import app.storage.file.HybridFile;

import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.Iterator;

public final class DeleteFilesClickListener implements View.OnClickListener {
    public final FileDeleteManager owner;

    public DeleteFilesClickListener(FileDeleteManager fileListHolder) {
        owner = fileListHolder;
    }

    @Override
    public final void onClick(View view) {
        // A single item of another kind than 1 and under 500 MB is deleted at once; anything else runs on the executor
        if (owner.items.size() == 1 && owner.items.get(0).index != 1 && owner.items.get(0).size < 524288000L) {
            WaitDialog.show("Please Wait!");
            owner.deletedNames.clear();
            HybridFile file = owner.items.get(0).info;
            String str = "Fail!";
            WaitDialog.TYPE type = WaitDialog.TYPE.WARNING;
            // On failure the list dialog stays open and a warning tip shows "Fail!".
            if (file.delete()) {
                FileUtils.scanMedia(owner.context, file);
                owner.deletedNames.add(file.getPath());
                // The ScanConfig carries the deleted path as its title; it goes to owner.callback
                // when that is set, else to the default EventBus, never both.
                ScanConfig config = new ScanConfig(false);
                config.title = owner.deletedNames.get(0);
                config.recursive = true;
                owner.confirmDialog.dismiss();
                ResultCallback resultCallback = owner.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(config);
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(config);
                }
                str = "Success!";
                type = WaitDialog.TYPE.SUCCESS;
            }
            TipDialog.show(str, type);
        } else if (owner.scanDone) {
            owner.finished = false;
            owner.progressHolder = new ProgressDialogHolder();
            ProgressDialogHolder progressDialogHolder = owner.progressHolder;
            progressDialogHolder.titleView.setText("正在删除");
            owner.progressHolder.countView.setVisibility(View.GONE);
            // Back presses and outside touches can't close it, so the way out is the path view,
            // whose listener also raises owner.stopped.
            owner.progressHolder.dialog.setCancelable(false);
            owner.progressHolder.pathView.setOnClickListener(new ConfirmDeleteListener(owner));
            // Cleared before any ItemDeleteTask is queued on owner.executor, one task per item.
            owner.deletedNames.clear();
            Iterator<ScanItem> iterator = owner.items.iterator();
            while (iterator.hasNext()) {
                owner.executor.execute(new ItemDeleteTask(owner, iterator.next()));
            }
        } else {
            // Reached while owner.scanDone is still false.
            PopTip.show("正在计算文件大小");
        }
    }

}
