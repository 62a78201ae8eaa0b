/*
 * Binds the describe-edit MessageDialog's views into the RenameDialogHelper, so the dismiss and
 * save listeners it installs can later read owner.dialog and owner.input; it must run before
 * either of them is tapped.
 */
package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.DialogClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;

public final class EditDescribeBinder implements DialogClickListener {
    public final RenameDialogHelper owner;

    public EditDescribeBinder(RenameDialogHelper describeEditHolder) {
        owner = describeEditHolder;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        owner.dialog =messageDialog;
        owner.input = view.findViewById(R.id.input);
        owner.titleView =view.findViewById(R.id.title_view8);
        owner.confirmView =view.findViewById(R.id.confirm_view);
        owner.input.addTextChangedListener(new HintColorWatcher(owner));
        owner.titleView.setOnClickListener(new DismissEditDialogListener(owner));
        // The confirm view saves, while the title view only dismisses.
        owner.confirmView.setOnClickListener(new SaveDescribeListener(owner));
    }
}
