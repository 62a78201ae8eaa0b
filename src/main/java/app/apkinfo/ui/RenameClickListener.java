/*
 * Opens a RelatedAppPicker with the popup's context, title and position, forwards results through
 * DelegateCallback1 only when a callback exists, then closes the popup.
 */
package app.apkinfo.ui;

import android.view.View;

import filemanager.model.ScanItem;

public final class RenameClickListener implements View.OnClickListener {
    public final ApkActionPopup owner;

    public RenameClickListener(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;

        // Each pass overwrites position, so it ends as the last item's count; counts 2 then 5 give
        // 5. With no items it keeps its earlier value.
        for (ScanItem scanItem : ownerVar.items) {
            ownerVar.position = scanItem.count;
        }

        RelatedAppPicker helper = new RelatedAppPicker(ownerVar.context, ownerVar.title, ownerVar.position);
        if (ownerVar.callback != null) {
            helper.dialogHolder = new DelegateCallback1(ownerVar);
        }

        ownerVar.popupWindow.dismiss();
    }
}
