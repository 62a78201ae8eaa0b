/*
 * Binds the delete-confirmation dialog. It stores the MessageDialog on the shared SimpleInfoDialog
 * and finds the two views. A click on the delete_title view only dismisses, while a click on the
 * message view runs the delete. The dialog field is set first because both listeners dismiss
 * through it.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

public final class ItemActionDialogBinder implements DialogClickListener {

    @NonNull
    public final SimpleInfoDialog owner;

    public ItemActionDialogBinder(@NonNull SimpleInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View v) {
        @NonNull
        final SimpleInfoDialog state = this.owner;
        state.dialog = messageDialog;
        state.titleView = v.findViewById(R.id.delete_title);
        state.messageView = v.findViewById(R.id.message);
        state.titleView.setOnClickListener(new DialogDismissClickListener(state));
        state.messageView.setOnClickListener(new DeleteConfirmClickListener(state));
    }
}
