package app.apkinfo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

/**
 * Binds the scan dialog's fields once its layout is inflated. The dialog reference is stored first
 * so the click handlers can dismiss it.
 */
public final class InputDialogBindListener implements DialogClickListener {
    public final DeleteScanDialog owner;

    public InputDialogBindListener(DeleteScanDialog deleteScanDialog) {
        this.owner = deleteScanDialog;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        DeleteScanDialog deleteScanDialog = this.owner;
        deleteScanDialog.dialog = messageDialog;
        deleteScanDialog.title = (TextView) view.findViewById(2131231076);
        deleteScanDialog.icon = (ImageView) view.findViewById(2131231070);
        deleteScanDialog.nameInput = (EditText) view.findViewById(2131231072);
        deleteScanDialog.pathInput = (EditText) view.findViewById(2131231071);
        deleteScanDialog.extInput = (EditText) view.findViewById(2131231075);
        deleteScanDialog.sizeInput = (EditText) view.findViewById(2131231073);
        deleteScanDialog.messageText = (TextView) view.findViewById(2131231069);
        deleteScanDialog.okText = (TextView) view.findViewById(2131231074);
        // The title starts out showing the current search root.
        deleteScanDialog.title.setText(deleteScanDialog.path);
        // The title and the icon both open the same folder browser and share the same result
        // handling.
        deleteScanDialog.title.setOnClickListener(new PathPickClickListener(deleteScanDialog));
        deleteScanDialog.icon.setOnClickListener(new PickFolderListener(deleteScanDialog));
        // messageText cancels the dialog, and okText starts the search with the current inputs.
        deleteScanDialog.messageText.setOnClickListener(new DismissDialogListener(deleteScanDialog));
        deleteScanDialog.okText.setOnClickListener(new SearchClickListener(deleteScanDialog));
    }
}
