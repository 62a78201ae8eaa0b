/*
 * Copies the node's path to the clipboard and closes the details dialog; FileDetailsBinder
 * attaches it to the preview view.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class OpenFileListener implements View.OnClickListener {
    public final ImageInfoDialog owner;

    public OpenFileListener(ImageInfoDialog fileDetailHolder) {
        owner = fileDetailHolder;
    }

    @Override
    public final void onClick(View view) {
        FileUtils.copyPathToClipboard(owner.context, owner.node.getPath());
        owner.dialog.dismiss();
    }
}
