/*
 * Keeps the state of the rename dialog: the constructor stores the context and items, then shows
 * the rename layout through EditDescribeBinder, which receives this helper.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;

public class RenameDialogHelper {
	public Context context;
	/**
	 * HintColorWatcher reads input and confirmView, so both must be assigned before the text first
	 * changes.
	 */
	public EditText input;
	public TextView confirmView, titleView;
	public List<ScanItem> items = new ArrayList<>();
	/* 确认回调 */
	public ResultCallback callback;
	public MessageDialog dialog;

	public RenameDialogHelper(Context context, List<ScanItem> items) {
		this.context = context;
		this.items = items;
		FileUtils.showCustomDialog(R.layout.dialog_filemanager_rename, new EditDescribeBinder(this));
	}
}
