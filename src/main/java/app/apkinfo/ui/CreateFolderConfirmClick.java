package app.apkinfo.ui;

import android.view.View;

// OnClickListener: opens an InputDialog seeded with the dialog's text
// (vm.text) and closes the current dialog.
public final class CreateFolderConfirmClick implements View.OnClickListener {
    public final TextDialog state;

    @Override public final void onClick(View w) {
        TextDialog vm = state;
        // The next dialog opens first, and this one closes afterwards.
        new InputDialog(vm.context, vm.text);
        vm.dialog.dismiss();
    }

    public CreateFolderConfirmClick(TextDialog o) { state = o; }
}
