package app.apkinfo.ui;

import android.view.View;

// OnClickListener: opens a ConfirmInputDialog seeded with the dialog's text
// (vm.text) and closes the current dialog.
public final class OpenFolderClick implements View.OnClickListener {
    public final TextDialog state;

    @Override public final void onClick(View v) {
        TextDialog vm = state;
        // The next dialog opens first, and this one closes afterwards.
        new ConfirmInputDialog(vm.context, vm.text);
        vm.dialog.dismiss();
    }

    public OpenFolderClick(TextDialog o) { state = o; }
}
