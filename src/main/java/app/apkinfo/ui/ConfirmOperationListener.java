/*
 * On confirm, builds a FileNode from the holder's node name, its mode, the inverse of its checked
 * flag and the node itself. It delivers that node to the holder's callback, or posts it on the
 * default EventBus when no callback is set, then dismisses the bottom dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.ResultCallback;
import filemanager.model.FileNode;
import org.greenrobot.eventbus.EventBus;

public final class ConfirmOperationListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public ConfirmOperationListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        ResultCallback resultCallback = bottomDialogHolder.callback;
        if (resultCallback != null) {
            // checked is negated, so a holder with checked true sends false.
            resultCallback.onResult(new FileNode(bottomDialogHolder.node.getName(), bottomDialogHolder.mode, !bottomDialogHolder.checked, bottomDialogHolder.node, false));
        } else {
            EventBus.getDefault().post(new FileNode(bottomDialogHolder.node.getName(), bottomDialogHolder.mode, !bottomDialogHolder.checked, bottomDialogHolder.node, false));
        }
        bottomDialogHolder.dialog.dismiss();
    }
}
