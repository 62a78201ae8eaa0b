/*
 * Dismisses the clicked dialog after casting it to MessageDialog. The constructor does not keep
 * the activity it is given, so instances are interchangeable and hold no reference to it.
 */
package app.file.listener;

import android.view.View;

import com.garronex.appfile.activity.AppFileActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class DismissButtonListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        MessageDialog messageDialog = (MessageDialog) dialog;
        messageDialog.dismiss();
        return false;
    }

    public DismissButtonListener(AppFileActivity activity) {
    }
}
