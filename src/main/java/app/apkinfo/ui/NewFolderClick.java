package app.apkinfo.ui;

import android.view.View;

// OnClickListener: opens a CreateFolderDialog for the popup's file and closes
// the popup.
public final class NewFolderClick implements View.OnClickListener {
    public final ApkActionPopup owner;

    @Override public final void onClick(View v) {
        ApkActionPopup vm = owner;
        // The dialog receives the popup's current apkFile as its target.
        new CreateFolderDialog(vm.context, vm.apkFile);
        // The popup closes right after the dialog has been opened.
        vm.popupWindow.dismiss();
    }

    public NewFolderClick(ApkActionPopup o) { owner = o; }
}
