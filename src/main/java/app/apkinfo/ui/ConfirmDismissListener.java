/*
 * Click handler that ends a CopyProgressDialog: it marks the operation both stopped and finished,
 * then dismisses the dialog held by its progress views.
 */
package app.apkinfo.ui;

import android.view.View;

public class ConfirmDismissListener implements View.OnClickListener {

    public final CopyProgressDialog controller;

    public ConfirmDismissListener(CopyProgressDialog controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        controller.stopped = true;
        controller.finished = true;
        controller.progressViews.dialog.dismiss();
    }
}
