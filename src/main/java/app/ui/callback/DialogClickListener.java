/*
 * Callback for a click inside a MessageDialog; it receives both the dialog and the view that was
 * clicked.
 */
package app.ui.callback;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;

public interface DialogClickListener {
    void onDialogClick(MessageDialog dialog, View v);
}
