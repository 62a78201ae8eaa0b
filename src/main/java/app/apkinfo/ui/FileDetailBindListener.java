package app.apkinfo.ui;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

/**
 * Runs once the action dialog's layout is inflated. It stores the dialog and routes all six action
 * labels to the owning FileActionDialog.
 */
public final class FileDetailBindListener implements DialogClickListener {
    public final FileActionDialog owner;

    public FileDetailBindListener(FileActionDialog fileActionDialog) {
        this.owner = fileActionDialog;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        FileActionDialog fileActionDialog = this.owner;
        // The dialog is stored before any label is wired, so every handler below can reach it.
        fileActionDialog.dialog = messageDialog;
        fileActionDialog.shareText = (TextView) view.findViewById(2131231067);
        fileActionDialog.copyText = (TextView) view.findViewById(2131231065);
        fileActionDialog.moveText = (TextView) view.findViewById(2131231068);
        fileActionDialog.renameText = (TextView) view.findViewById(2131231064);
        fileActionDialog.deleteText = (TextView) view.findViewById(2131231066);
        fileActionDialog.detailText = (TextView) view.findViewById(2131231063);
        // All six labels share one listener, so FileActionDialog has to tell them apart by the
        // clicked view.
        fileActionDialog.shareText.setOnClickListener(fileActionDialog);
        fileActionDialog.copyText.setOnClickListener(fileActionDialog);
        fileActionDialog.moveText.setOnClickListener(fileActionDialog);
        fileActionDialog.renameText.setOnClickListener(fileActionDialog);
        fileActionDialog.deleteText.setOnClickListener(fileActionDialog);
        fileActionDialog.detailText.setOnClickListener(fileActionDialog);
    }
}
