/*
 * Confirms the sort dialog: closes it, then reports the chosen mode, boxed as an Integer for the
 * callback when one is set, or otherwise wrapped in a SizeFormatHolder and posted on the default
 * EventBus.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.SizeFormatHolder;
import org.greenrobot.eventbus.EventBus;

public final class RadioConfirmListener implements View.OnClickListener {
    public final SortDialog owner;

    public RadioConfirmListener(SortDialog sortDialog) {
        this.owner = sortDialog;
    }

    @Override
    public final void onClick(View view) {
        SortDialog sortDialog = this.owner;
        sortDialog.dialog.dismiss();
        ResultCallback resultCallback = sortDialog.callback;
        if (resultCallback != null) {
            resultCallback.onResult(Integer.valueOf(sortDialog.mode));
        } else {
            EventBus.getDefault().post(new SizeFormatHolder(sortDialog.mode));
        }
    }
}
