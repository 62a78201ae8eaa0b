/*
 * Holds the state of a file-search dialog: the items to search, the dialog views and the chosen
 * item and filters. The constructor stores the context and items, then shows the
 * dialog_search_file layout through a binder that receives this object.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;
import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchDialogState {

    public List<ScanItem> items = new ArrayList<>();
    public Context context;
    public MessageDialog dialog;
    public ResultCallback dialogHolder;
    public EditText searchEdit;
    public TextView clearView;
    public TextView hintView;


    public ScanItem selectedItem;

    public String nameFilter;
    public String pathFilter;


    public SearchDialogState(Context context, List<ScanItem> items) {
        this.context = context;
        this.items = items;
        FileUtils.showCustomDialog(R.layout.dialog_search_file, new RenameDialogBinder2(this));
    }
}
