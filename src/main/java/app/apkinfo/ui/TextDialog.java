/*
 * Holds the context, message text and title and message views for a dialog built from dialog_text,
 * shown at once by the constructor through a CreateFolderDialogBinder that receives this object.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.apkinfo.R;

public class TextDialog {

    public Context context;
    public String text;

    public TextDialog(Context context , String text) {
        this.context = context;
        this.text = text;
        app.filemanager.ui.FileUtils.showCustomDialog(R.layout.dialog_text, new CreateFolderDialogBinder(this));
    }

    public MessageDialog dialog;

    public TextView titleView;
    public TextView messageView;
}
