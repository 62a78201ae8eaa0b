/*
 * Given the delete dialog's MessageDialog and its content view, stores both into a shared
 * RenameDialogHolder and wires the two controls. The title view becomes the cancel control and the
 * input view the delete control, and both listeners read the dialog and file from that same
 * holder.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

public final class DeleteDialogBinder implements DialogClickListener {
    public final RenameDialogHolder owner;

    public DeleteDialogBinder(RenameDialogHolder renameDialogHolder) {
        this.owner = renameDialogHolder;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        RenameDialogHolder renameDialogHolder = this.owner;
        // Stored first because both listeners attached below dismiss through holder.dialog.
        renameDialogHolder.dialog = messageDialog;
        renameDialogHolder.titleView = view.findViewById(R.id.title_view);
        renameDialogHolder.inputView = view.findViewById(R.id.input_view);
        renameDialogHolder.titleView.setOnClickListener(new CancelDeleteListener(renameDialogHolder));
        renameDialogHolder.inputView.setOnClickListener(new DeleteVideoListener(renameDialogHolder));
    }
}
