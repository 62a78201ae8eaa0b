/*
 * Binds the shortcut-name dialog. It stores the dialog and views on the RenameDialog holder and
 * prefills the input with holder.name. Tapping the title dismisses the dialog and tapping the OK
 * view creates the shortcut.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.DialogClickListener;
import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

public final class EditDialogBinder implements DialogClickListener {
    public final RenameDialog holder;

    public EditDialogBinder(RenameDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onDialogClick(MessageDialog dialog, View v) {
        holder.dialog = dialog;
        holder.inputView = v.findViewById(R.id.dialog_add2desk_input);
        holder.titleView = v.findViewById(R.id.title_view11);
        holder.okView = v.findViewById(R.id.dialog_add2desk_ok);
        holder.inputView.setText(holder.name);
        // Puts the cursor after the prefilled text, e.g. at position 4 for the name Docs.
        holder.inputView.setSelection(holder.name.length());
        holder.inputView.addTextChangedListener(new RenameTextWatcher(holder));
        holder.titleView.setOnClickListener(new EditDismissListener(holder));
        holder.okView.setOnClickListener(new CreateShortcutListener(holder));
    }
}
