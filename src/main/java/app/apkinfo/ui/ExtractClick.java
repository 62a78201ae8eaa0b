package app.apkinfo.ui;

import android.view.View;

// OnClickListener: opens an ApkTreeScanner for the selected items, hooking an
// DelegateCallback1 onto it when the popup has a callback, and closes the popup.
public final class ExtractClick implements View.OnClickListener {
    public final ApkActionPopup owner;

    @Override public final void onClick(View v) {
        ApkActionPopup vm = owner;
        ApkTreeScanner extract = new ApkTreeScanner(vm.context, vm.items);
        // Without a popup callback, the scanner has no listener and delivers nothing back.
        if (vm.callback != null) {
            extract.listener = new DelegateCallback1(vm);
        }
        // The popup closes right after the scanner has been created.
        vm.popupWindow.dismiss();
    }

    public ExtractClick(ApkActionPopup o) { owner = o; }
}
