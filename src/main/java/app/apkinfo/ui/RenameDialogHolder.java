/*
 * Holds the title and input views, the dialog and the target file for a dialog that is shown as
 * soon as the holder is built. The constructor passes the holder to DeleteDialogBinder together
 * with the dialog_delete_video layout.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.filemanager.ui.FileUtils;
import app.storage.file.HybridFile;

/**
 * 视图持有者
 */
public class RenameDialogHolder {
    public TextView  titleView, inputView;
    public MessageDialog dialog;
    public HybridFile fileEntry;
    public RenameDialogHolder(Context context, HybridFile fileEntry) {

        // The file is set before the dialog is shown, so it is already there when the holder is
        // handed to the binder.
        this.fileEntry = fileEntry;
        FileUtils.showCustomDialog(R.layout.dialog_delete_video, new DeleteDialogBinder(this));
    }
}
