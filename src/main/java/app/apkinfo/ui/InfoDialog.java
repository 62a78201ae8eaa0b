/*
 * Holds the context and view references for a dialog built from dialog_permission; the constructor
 * shows it at once, passing itself to a PermissionDialogBinder that can reach these fields.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.apkinfo.R;

public class InfoDialog {

    public Context context;

    public InfoDialog(Context context) {
        this.context = context;
        app.filemanager.ui.FileUtils.showCustomDialog(R.layout.dialog_permission, new PermissionDialogBinder(this));
    }

    public MessageDialog dialog;

    public TextView titleView;
    public TextView messageView;
    public TextView okView;
}
