/*
 * Replaces the detail dialog with an ApkInfoHolder for the same file and path. With
 * ConfirmClickListener, this lets the user move back and forth between the two dialogs.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ShowDetailsClickListener implements View.OnClickListener {
    public final AppDetailDialog owner;

    public ShowDetailsClickListener(AppDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AppDetailDialog ownerVar = owner;
        new ApkInfoHolder(ownerVar.context, ownerVar.apkFile, ownerVar.filePath);
        ownerVar.dialog.dismiss();
    }
}
