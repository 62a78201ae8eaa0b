/*
 * Handles the open action. With a callback set it reports just the string "open"; otherwise it
 * posts a MatchedFile carrying the node's name and path, the layout and plain modes and the item's
 * info on the default EventBus. Either way the bottom dialog closes.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.MatchedFile;
import org.greenrobot.eventbus.EventBus;

public final class OpenFileListener2 implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public OpenFileListener2(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        ResultCallback resultCallback = bottomDialogHolder.callback;
        if (resultCallback != null) {
            resultCallback.onResult("open");
        } else {
            EventBus.getDefault().post(new MatchedFile(bottomDialogHolder.node.getName(), bottomDialogHolder.node.getPath(), bottomDialogHolder.layoutMode, bottomDialogHolder.mode, bottomDialogHolder.item.info));
        }
        bottomDialogHolder.dialog.dismiss();
    }
}
