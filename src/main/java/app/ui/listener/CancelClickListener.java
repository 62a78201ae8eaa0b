/*
 * Notice-dialog cancel handler that records a button press on the activity and dismisses the
 * dialog, without setting the agreed flag that the confirm handler sets.
 */
package app.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

public final class CancelClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.buttonClicked = true;
        this.activity.noticeDialog.dialog.dismiss();
    }
}
