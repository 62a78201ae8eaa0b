package app.apkinfo.ui;

import android.view.View;

// OnClickListener: opens a CopyProgressDialog in mode 2 (move) for the selected
// items, hooking a DelegateCallback1 onto it when the popup has a callback, and
// closes the popup.
public final class CompressClick implements View.OnClickListener {
    public final ApkActionPopup owner;

    @Override public final void onClick(View v) {
        ApkActionPopup vm = owner;
        // Mode 2 is the branch of ConfirmActionClick that moves files by renaming.
        CopyProgressDialog progress = new CopyProgressDialog(vm.context, vm.filePath, vm.items, 2);
        // Without a popup callback, resultCallback stays unset and ConfirmActionClick posts the
        // moved paths on the event bus instead.
        if (vm.callback != null) {
            progress.resultCallback = new DelegateCallback1(vm);
        }
        vm.popupWindow.dismiss();
    }

    public CompressClick(ApkActionPopup o) { owner = o; }
}
