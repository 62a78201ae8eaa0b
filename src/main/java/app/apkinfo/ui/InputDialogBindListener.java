/*
 * Binds the scan dialog's custom view: stores the message dialog and its title, icon, four inputs
 * and two action texts on the DeleteScanDialog, shows the current path in the title, and wires the
 * taps. Title and icon both open a folder browser that writes the chosen path back, the message
 * text closes the dialog, and the ok text starts the filtered scan.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

public final class InputDialogBindListener implements DialogClickListener {
    public final DeleteScanDialog owner;

    public InputDialogBindListener(DeleteScanDialog deleteScanDialog) {
        this.owner = deleteScanDialog;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        DeleteScanDialog deleteScanDialog = this.owner;
        deleteScanDialog.dialog = messageDialog;
        deleteScanDialog.title = view.findViewById(R.id.title);
        deleteScanDialog.icon = view.findViewById(R.id.icon);
        deleteScanDialog.nameInput = view.findViewById(R.id.name_input);
        deleteScanDialog.pathInput = view.findViewById(R.id.path_input);
        deleteScanDialog.extInput = view.findViewById(R.id.ext_input);
        deleteScanDialog.sizeInput = view.findViewById(R.id.size_input);
        deleteScanDialog.messageText = view.findViewById(R.id.message_text);
        deleteScanDialog.okText = view.findViewById(R.id.ok_text);
        // Shows the owner's path so the user sees where a scan will start.
        deleteScanDialog.title.setText(deleteScanDialog.path);
        deleteScanDialog.title.setOnClickListener(new PathPickClickListener(deleteScanDialog));
        deleteScanDialog.icon.setOnClickListener(new PickFolderListener(deleteScanDialog));
        deleteScanDialog.messageText.setOnClickListener(new DismissDialogListener(deleteScanDialog));
        deleteScanDialog.okText.setOnClickListener(new SearchClickListener(deleteScanDialog));
    }
}
