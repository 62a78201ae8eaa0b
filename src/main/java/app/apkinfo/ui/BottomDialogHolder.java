/*
 * Gathers what the file bottom sheet needs into one object. The constructor stores the context,
 * modes, strings and scanned item, and takes the file node from the item. It then builds the
 * binder and shows the dialog at once, and onBind fills in the view fields.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.BottomDialog;

import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;
import app.storage.file.HybridFile;

public class BottomDialogHolder {
	public Context context;
	public HybridFile node;
	public boolean checked;
	public ImageView icon;
	public TextView titleText, subtitleText, pathText;
	public TextView primaryAction, secondaryAction, openAction, deleteAction, renameAction,
			shareAction, copyAction, moveAction, detailAction, favoriteAction, hideAction;
	public int mode, layoutMode;
	public String name, path;
	public ScanItem item;
	/**
	 * The constructor never sets this; the forwarding callbacks dereference it, so it must be
	 * assigned before any action reports a result.
	 */
	public ResultCallback callback;
	public BottomDialog dialog;

	public BottomDialogHolder(Context context, String name, int layoutMode, int mode, String path, ScanItem item) {
		this.context = context;
		this.layoutMode = layoutMode;
		this.mode = mode;
		this.name = path;
		this.item = item;
		this.path = name;
		// item must be non-null, since its info becomes the node the sheet describes.
		this.node = item.info;
		BottomDialogBinder binder = new BottomDialogBinder(this, R.layout.bottom_dialog_file);
		dialog = BottomDialog.show(binder);
	}
}
