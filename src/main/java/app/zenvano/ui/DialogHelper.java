package app.zenvano.ui;

import android.content.Context;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.List;

import filemanager.model.ScanItem;
import app.ui.dialogs.DismissDialogClickListener;
import app.ui.dialogs.DismissDialogListener;

public final class DialogHelper {

    /**
     * Shows a one-button message dialog from string resources. OK dismisses it through
     * DismissDialogListener.
     */
    public static void showRootDialog(Context context) {
        MessageDialog messageDialog = MessageDialog.show(
                context.getString(2131689841),
                context.getString(2131689840),
                context.getString(2131689692)
        );
        messageDialog.setOkButtonClickListener(new DismissDialogListener());
    }

    /**
     * Same layout as the root dialog, but OK uses DismissDialogClickListener.
     */
    public static void showSuspectDialog(Context context) {
        MessageDialog messageDialog = MessageDialog.show(
                context.getString(2131689873),
                context.getString(2131689872),
                context.getString(2131689692)
        );
        messageDialog.setOkButtonClickListener(new DismissDialogClickListener());
    }

    /**
     * It is static, so the list outlives any single activity.
     */
    public static List<ScanItem> fileItems;
}
