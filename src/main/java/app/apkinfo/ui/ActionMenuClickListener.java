/*
 * Builds a RenameDialogHelper from the popup's context and items, attaches a DelegateCallback1
 * only when the popup has a callback, then closes the popup.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ActionMenuClickListener implements View.OnClickListener {
    public final ApkActionPopup owner;

    public ActionMenuClickListener(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;
        RenameDialogHelper helper = new RenameDialogHelper(ownerVar.context, ownerVar.items);
        if (ownerVar.callback != null) {
            // The callback is set after construction, so with a null popup callback the helper
            // keeps whatever callback its constructor left.
            helper.callback = new DelegateCallback1(ownerVar);
        }

        ownerVar.popupWindow.dismiss();
    }
}
