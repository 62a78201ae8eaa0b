/*
 * Binds the InfoDialog's view by storing the dialog and views on the holder and wiring three taps.
 * The title saves the no-reminder flag, the message dismisses the dialog, and the OK view opens
 * app settings. Each listener closes holder.dialog, so the dialog is stored first.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.DialogClickListener;
import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

public final class PermissionDialogBinder implements DialogClickListener {
    public final InfoDialog holder;

    public PermissionDialogBinder(InfoDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onDialogClick(MessageDialog dialog, View v) {
        holder.dialog = dialog;
        holder.titleView = v.findViewById(R.id.title_view2);
        holder.messageView = v.findViewById(R.id.store_permission_msg);
        holder.okView = v.findViewById(R.id.ok_view);
        holder.titleView.setOnClickListener(new NoHintPreferenceListener(holder));
        holder.messageView.setOnClickListener(new PermissionDismissListener(holder));
        holder.okView.setOnClickListener(new OpenAppSettingsListener(holder));
    }
}
