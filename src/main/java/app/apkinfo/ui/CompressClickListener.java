/*
 * Opens a CopyProgressDialog for the popup's path and items with the fixed final argument 1. Its
 * result goes through DelegateCallback1 only when the popup has a callback, then the popup closes.
 */
package app.apkinfo.ui;

import android.view.View;

public final class CompressClickListener implements View.OnClickListener {
    public final ApkActionPopup owner;

    public CompressClickListener(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;
        CopyProgressDialog helper = new CopyProgressDialog(ownerVar.context, ownerVar.filePath, ownerVar.items, 1);
        if (ownerVar.callback != null) {
            helper.resultCallback = new DelegateCallback1(ownerVar);
        }

        ownerVar.popupWindow.dismiss();
    }
}
