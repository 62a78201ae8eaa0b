/*
 * Copies owner.path to the clipboard when tapped, then closes the bottom menu dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class OpenSelectedListener implements android.view.View.OnClickListener {
    public final BottomDialogHolder owner;

    public OpenSelectedListener(BottomDialogHolder actionMenuHolder) {
        owner = actionMenuHolder;
    }

    @Override
    public final void onClick(View view) {
        FileUtils.copyPathToClipboard(owner.context, owner.path);
        owner.dialog.dismiss();
    }
}
