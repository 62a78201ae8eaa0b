/*
 * Binds the create-folder dialog. It stores the dialog and views on the ConfirmInputDialog holder,
 * sets the title and hint from string resources, and attaches a text watcher to the input.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.DialogClickListener;
import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

public final class RenameDialogBinder implements DialogClickListener {
    public final ConfirmInputDialog holder;

    public RenameDialogBinder(ConfirmInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onDialogClick(MessageDialog dialog, View v) {
        holder.dialog = dialog;
        holder.titleView = v.findViewById(R.id.dialog_create_title);
        holder.inputView = v.findViewById(R.id.dialog_create_input);
        // The view kept in okView gets the dismiss listener, and the one kept in cancelView gets
        // the folder-creating listener, as wired below.
        holder.okView = v.findViewById(R.id.dialog_create_cancel);
        holder.cancelView = v.findViewById(R.id.dialog_create_ok);
        holder.titleView.setText(holder.context.getResources().getString(R.string.create_title));
        holder.inputView.setHint(holder.context.getResources().getString(R.string.create_hint));
        holder.inputView.addTextChangedListener(new ConfirmTextWatcher(holder));
        holder.okView.setOnClickListener(new RenameDismissListener(holder));
        holder.cancelView.setOnClickListener(new CreateFolderClickListener(holder));
    }

}
