package app.apkinfo.ui;

import android.view.View;

import app.ui.callback.DialogClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;

/**
 * Binds the description editor dialog views and their listeners.
 */
public final class EditDescribeBinder implements DialogClickListener {
    public final RenameDialogHelper owner;

    public EditDescribeBinder(RenameDialogHelper describeEditHolder) {
        owner = describeEditHolder;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        // Stored first because both listeners dismiss through owner.dialog.
        owner.dialog =messageDialog;
        owner.input = view.findViewById(2131230980);
        owner.titleView =view.findViewById(2131230979);
        owner.confirmView =view.findViewById(2131230981);
        owner.input.addTextChangedListener(new HintColorWatcher(owner));
        // titleView closes without saving; confirmView saves.
        owner.titleView.setOnClickListener(new DismissEditDialogListener(owner));
        owner.confirmView.setOnClickListener(new SaveDescribeListener(owner));
    }
}
