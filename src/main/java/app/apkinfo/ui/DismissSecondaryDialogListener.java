/*
 * Closes the ImageInfoDialog's details dialog; FileDetailsBinder attaches it to the open view.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissSecondaryDialogListener implements View.OnClickListener {
    public final ImageInfoDialog owner;

    public DismissSecondaryDialogListener(ImageInfoDialog fileDetailHolder) {
        owner = fileDetailHolder;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss();
    }
}
