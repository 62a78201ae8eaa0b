/*
 * Holds the context, current name and path, plus the views of a dialog built from dialog_edit; the
 * constructor shows it at once through an EditDialogBinder given this object.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.apkinfo.R;

public class RenameDialog {

    public Context context;
    public String name;
    public String path;

    public RenameDialog(Context context , String name , String path) {
        this.context = context;
        this.name = name;
        this.path = path;
        app.filemanager.ui.FileUtils.showCustomDialog(R.layout.dialog_edit, new EditDialogBinder(this));
    }

    public MessageDialog dialog;

    public EditText inputView;
    public TextView titleView;
    public TextView okView;
}
