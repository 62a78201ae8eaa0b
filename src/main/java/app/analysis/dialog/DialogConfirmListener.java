/*
 * Handles the confirm button of a usage-stats prompt. It asks the activity's permission helper to
 * request usage-stats permission, then dismisses the dialog. The dialog passed in must be a
 * MessageDialog for the cast to succeed.
 */
package app.analysis.dialog;

import android.view.View;

import com.garronex.appanalysis.activity.AppAnalysisActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public final class DialogConfirmListener implements OnDialogButtonClickListener {
    public final AppAnalysisActivity activity;

    public DialogConfirmListener(AppAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        activity.permissionHelper.requestUsageStatsPermission();
        ((MessageDialog) baseDialog).dismiss();
        return false;
    }
}
