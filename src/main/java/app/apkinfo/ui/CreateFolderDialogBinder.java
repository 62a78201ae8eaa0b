package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.DialogClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;

// DialogClickListener for TextDialog: stores the dialog, binds its two
// buttons and wires them to CreateFolderConfirmClick and OpenFolderClick.
public final class CreateFolderDialogBinder implements DialogClickListener {
    public final TextDialog state;

    @Override public final void onDialogClick(MessageDialog dlg, View v) {
        TextDialog vm = state;
        // The dialog is stored before the listeners are attached, because both of them dismiss it.
        vm.dialog = dlg;
        vm.titleView = v.findViewById(R.id.title_view6);
        vm.messageView = v.findViewById(R.id.message_view2);
        // titleView opens InputDialog and messageView opens ConfirmInputDialog, both seeded with
        // vm.text.
        vm.titleView.setOnClickListener(new CreateFolderConfirmClick(vm));
        vm.messageView.setOnClickListener(new OpenFolderClick(vm));
    }

    public CreateFolderDialogBinder(TextDialog o) { state = o; }
}
