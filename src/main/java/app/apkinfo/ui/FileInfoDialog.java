/*
 * Holds the file, its path, the context and ten label views for a detailed file-info dialog; the
 * constructor shows the layout at once and hands this object to FileDetailDialogBinder for the
 * bind step.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.filemanager.ui.FileUtils;
import app.storage.file.HybridFile;

public class FileInfoDialog {
    public MessageDialog dialog;
    public Context context;
    public HybridFile file;
    public String path;
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;
    public TextView label6;
    public TextView label7;
    public TextView label8;
    public TextView label9;
    public TextView label10;

    public FileInfoDialog(Context context, HybridFile file, String path) {
        this.context = context;
        this.file = file;
        this.path = path;
        // Fields are set before the dialog is shown, so the binder can read them.
        FileUtils.showCustomDialog(R.layout.filemanager_dialog_info_more, new FileDetailDialogBinder(this));
    }

}
