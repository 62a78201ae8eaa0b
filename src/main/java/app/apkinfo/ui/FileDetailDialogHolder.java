/*
 * Holds the views, dialog, context and file for a file-detail dialog, and shows that dialog as
 * soon as it is built. The constructor passes the holder itself to FileInfoDialogBinder2, so the
 * binder gets this object and its fields rather than separate arguments.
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
public class FileDetailDialogHolder {
    public TextView nameView, typeView, countView, sizeView, permissionView, ownerView, pathView, dateView, titleView, closeView, contentView;
    public MessageDialog dialog;
    public Context context;
    public HybridFile fileEntry;
    public FileDetailDialogHolder(Context context, HybridFile fileEntry) {
        // Context and file are assigned before the dialog is shown, so they are already set when
        // the holder is handed to the binder.
        this.context = context;
        this.fileEntry = fileEntry;
        FileUtils.showCustomDialog(R.layout.dialog_file_detail_info, new FileInfoDialogBinder2(this));

    }
}
