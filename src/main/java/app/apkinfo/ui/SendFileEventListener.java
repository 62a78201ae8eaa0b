/*
 * Sends a FileInfo with code 3, its type set from holder.hour, to exactly one place: the holder's
 * options callback if set, otherwise the default EventBus. It then closes the dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import filemanager.model.FileInfo;
import org.greenrobot.eventbus.EventBus;

public final class SendFileEventListener implements View.OnClickListener {
    public final FileDetailDialog holder;

    public SendFileEventListener(FileDetailDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        FileInfo fileInfo = new FileInfo(3);
        fileInfo.type = holder.hour;
        if (holder.options != null) {
            holder.options.onResult(fileInfo);
        } else {
            EventBus bus = EventBus.getDefault();
            bus.post(fileInfo);
        }
        holder.dialog.dismiss();
    }
}
