/*
 * A stateless button handler that only dismisses the MessageDialog it is attached to. The single
 * INSTANCE lets every such dialog reuse one object.
 */
package app.analysis.dialog;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public final class DismissDialogListener implements OnDialogButtonClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        ((MessageDialog) baseDialog).dismiss();
        return false;
    }
}
