/*
 * Shares the node held by a BottomDialogHolder when tapped, choosing the share call from
 * owner.layoutMode, then closes the menu dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class ActionByTypeListener implements android.view.View.OnClickListener {
    public final BottomDialogHolder owner;

    public ActionByTypeListener(BottomDialogHolder actionMenuHolder) {
        owner = actionMenuHolder;
    }

    @Override
    public final void onClick(View view) {
        // Mode 6 goes to shareImage and 4 to shareVideo; every other value falls back to the
        // generic shareFile.
        if (owner.layoutMode == 6) {
            FileUtils.shareImage(owner.node, owner.context);
        } else if (owner.layoutMode == 4) {
            FileUtils.shareVideo(owner.node, owner.context);
        } else {
            FileUtils.shareFile(owner.node, owner.context);
        }
        owner.dialog.dismiss();
    }
}
