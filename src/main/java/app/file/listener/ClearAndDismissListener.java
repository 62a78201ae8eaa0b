/*
 * Dialog button listener that opens the tree picker through the activity's progressHelper and then
 * dismisses the clicked MessageDialog. The picker is requested before the dismiss. The activity is
 * held in a final field for the listener's whole lifetime.
 */
package app.file.listener;

import android.view.View;

import com.garronex.appfile.activity.AppFileActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class ClearAndDismissListener implements OnDialogButtonClickListener {
    public final AppFileActivity activity;

    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        MessageDialog messageDialog = (MessageDialog) dialog;
        this.activity.progressHelper.openTreePicker();
        messageDialog.dismiss();
        return false;
    }

    public ClearAndDismissListener(AppFileActivity activity) {
        this.activity = activity;
    }
}
