/*
 * Holds the context, initial text and view references for a dialog built from the dialog_input
 * layout; the constructor shows it at once, passing itself to a RenameDialogBinder that can reach
 * these fields.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.apkinfo.R;

public class ConfirmInputDialog {

    public Context context;
    public String text;

    public ConfirmInputDialog(Context context , String text) {
        this.context = context;
        this.text = text;
        // context and text are assigned first, so they are already set when the binder receives
        // this object.
        app.filemanager.ui.FileUtils.showCustomDialog(R.layout.dialog_input, new RenameDialogBinder(this));
    }

    public MessageDialog dialog;

    public TextView titleView;
    public EditText inputView;
    public TextView cancelView;
    public TextView okView;
}
