package app.apkinfo.ui;

import android.view.View;

// OnClickListener: opens a TextDialog for the popup's file and closes
// the popup.
public final class NewFolderClick implements View.OnClickListener {
    public final ApkActionPopup owner;

    @Override public final void onClick(View v) {
        ApkActionPopup vm = owner;
        // The dialog receives the popup's current apkFile as its target.
        new TextDialog(vm.context, vm.apkFile.getPath());
        // The popup closes right after the dialog has been opened.
        vm.popupWindow.dismiss();
    }

    public NewFolderClick(ApkActionPopup o) { owner = o; }
}
