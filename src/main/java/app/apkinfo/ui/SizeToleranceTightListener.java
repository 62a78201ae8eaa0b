/*
 * Sends a size range of 10% either side of a reference size to owner.options or else the default
 * EventBus, then closes the dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.FileInfo;

public final class SizeToleranceTightListener implements View.OnClickListener {
    public final FileDetailDialog owner;

    public SizeToleranceTightListener(FileDetailDialog itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        FileInfo fileInfo = new FileInfo(5);
        // The reference is owner.size, or 0 when model.index is 1, and 0 yields the range 0 to 0.
        long reference = owner.model.index == 1 ? 0L : owner.size;
        // Size range of 10% either side of the reference size
        long delta = (long) (reference * 0.1d);
        // The low bound goes in lastModified and the high bound in totalBytes. For example, 1005
        // bytes gives 100.5, truncated to a delta of 100, so the range is 905 to 1105.
        fileInfo.lastModified = reference - delta;
        fileInfo.totalBytes = reference + delta;
        ResultCallback resultCallback = owner.options;
        if (resultCallback != null) {
            resultCallback.onResult(fileInfo);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(fileInfo);
        }
        owner.dialog.dismiss();
    }
}
