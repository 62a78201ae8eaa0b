/*
 * Binds the file action dialog's view: stores the message dialog and six action text views on the
 * FileActionDialog and makes the owner the click listener for all six. Every tap therefore lands
 * in the owner's single onClick with the tapped view as argument. The dialog is stored first so
 * any action can dismiss it later.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

public final class FileDetailBindListener implements DialogClickListener {
    public final FileActionDialog owner;

    public FileDetailBindListener(FileActionDialog fileActionDialog) {
        this.owner = fileActionDialog;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        FileActionDialog fileActionDialog = this.owner;
        fileActionDialog.dialog = messageDialog;
        // Each field is bound to the ID on its own line, for example shareText to m_image, so
        // layout changes must keep this pairing.
        fileActionDialog.shareText = view.findViewById(R.id.m_image);
        fileActionDialog.copyText = view.findViewById(R.id.m_doc);
        fileActionDialog.moveText = view.findViewById(R.id.m_video);
        fileActionDialog.renameText = view.findViewById(R.id.m_close);
        fileActionDialog.deleteText = view.findViewById(R.id.m_file);
        fileActionDialog.detailText = view.findViewById(R.id.m_audio);
        fileActionDialog.shareText.setOnClickListener(fileActionDialog);
        fileActionDialog.copyText.setOnClickListener(fileActionDialog);
        fileActionDialog.moveText.setOnClickListener(fileActionDialog);
        fileActionDialog.renameText.setOnClickListener(fileActionDialog);
        fileActionDialog.deleteText.setOnClickListener(fileActionDialog);
        fileActionDialog.detailText.setOnClickListener(fileActionDialog);
    }
}
