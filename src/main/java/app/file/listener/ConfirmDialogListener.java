/*
 * Button listener that opens the tree picker via the activity's progressHelper and then dismisses
 * the clicked dialog. That dialog must be a MessageDialog, or the cast throws ClassCastException.
 * Its steps match ClearAndDismissListener one for one.
 */
package app.file.listener;

import android.view.View;

import com.garronex.appfile.activity.AppFileActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public final class ConfirmDialogListener implements OnDialogButtonClickListener {
    public final AppFileActivity activity;

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        MessageDialog messageDialog = (MessageDialog) baseDialog;
        this.activity.progressHelper.openTreePicker();
        
        messageDialog.dismiss();
        
        return false;
    }

    public ConfirmDialogListener(AppFileActivity activity) {
        this.activity = activity;
    }
}
