package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.DialogClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;

// DialogClickListener for InputDialog: stores the dialog, binds the name
// field and both buttons, and wires the text watcher and the
// "Cancel"/"Create" click listeners.
public final class CreateFileDialogBinder implements DialogClickListener {
    public final InputDialog state;

    @Override public final void onDialogClick(MessageDialog dlg, View view) {
        InputDialog vm = state;
        // The dialog is stored before the buttons are wired, because both click listeners dismiss
        // it.
        vm.dialog = dlg;
        vm.inputView = view.findViewById(R.id.input_view2);
        // titleView serves as the Cancel button, and okView as the Create button.
        vm.titleView = view.findViewById(R.id.title_view5);
        vm.okView = view.findViewById(R.id.ok_view2);
        // watch the typed name
        vm.inputView.addTextChangedListener(new InputTextWatcher(vm));
        // Cancel -> dismiss
        vm.titleView.setOnClickListener(new CancelClick(vm));
        // Create -> create the file inside vm.text
        vm.okView.setOnClickListener(new CreateFileConfirmClick(vm));
    }

    public CreateFileDialogBinder(InputDialog o) { state = o; }
}
