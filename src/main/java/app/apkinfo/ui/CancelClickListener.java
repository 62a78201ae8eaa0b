/*
 * Dismisses the dialog that BlockDialogBinder stored on the shared ApkTreeScanner, leaving items
 * and results untouched.
 */
package app.apkinfo.ui;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final ApkTreeScanner owner;

    public CancelClickListener(ApkTreeScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss();
    }
}
