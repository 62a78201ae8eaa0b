/*
 * Stateless button listener that dismisses the clicked MessageDialog. Because it has no fields,
 * the one shared INSTANCE can be attached to any number of dialogs instead of creating a new
 * listener each time.
 */
package app.file.listener;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public final class DismissListener implements OnDialogButtonClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        MessageDialog messageDialog = (MessageDialog) baseDialog;
        
        messageDialog.dismiss();
        
        return false;
    }
}
