package app.apkinfo.ui;

import android.view.View;

// OnClickListener: opens a ConfirmInputDialog for the path of the current
// directory.
public final class ShowPathClick implements View.OnClickListener {
    public final CopyProgressDialog owner;

    @Override public final void onClick(View v) {
        CopyProgressDialog vm = owner;
        // currentPath must be set. Unlike the popup listeners, this one leaves its own dialog
        // open.
        new ConfirmInputDialog(vm.context, vm.currentPath.getPath());
    }

    public ShowPathClick(CopyProgressDialog o) { owner = o; }
}
