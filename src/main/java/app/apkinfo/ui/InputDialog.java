/*
 * Holds the context, starting text and views for a dialog built from dialog_input. The dialog is
 * shown at once through a CreateFileDialogBinder that receives this object.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.apkinfo.R;

public class InputDialog {

    public Context context;
    public String text;

    public InputDialog(Context context , String text) {
        this.context = context;
        this.text = text;
        app.filemanager.ui.FileUtils.showCustomDialog(R.layout.dialog_input, new CreateFileDialogBinder(this));
    }

    public MessageDialog dialog;

    public TextView titleView;
    public EditText inputView;
    public TextView okView;
}
