/*
 * Shows two one-button message dialogs built from string resources, one for root cleaning and one
 * for suspect files. The two differ only in their text and in the listener attached to the OK
 * button. The class also exposes a public static list of scan items as shared state.
 */
package app.zenvano.ui;

import android.content.Context;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.List;

import filemanager.model.ScanItem;
import app.ui.dialogs.DismissDialogClickListener;
import app.ui.dialogs.DismissDialogListener;
import com.garronex.appmanage.R;

public final class DialogHelper {

    public static void showRootDialog(Context context) {
        MessageDialog messageDialog = MessageDialog.show(
                context.getString(R.string.root_clean_title),
                context.getString(R.string.root_clean_message),
                context.getString(R.string.text_ok)
        );
        messageDialog.setOkButtonClickListener(new DismissDialogListener());
    }

    public static void showSuspectDialog(Context context) {
        MessageDialog messageDialog = MessageDialog.show(
                context.getString(R.string.suspect_title),
                context.getString(R.string.suspect_message),
                context.getString(R.string.text_ok)
        );
        messageDialog.setOkButtonClickListener(new DismissDialogClickListener());
    }

    /**
     * Nothing here assigns this list, so it stays null until some other class sets it, and any
     * class may replace it.
     */
    public static List<ScanItem> fileItems;
}
