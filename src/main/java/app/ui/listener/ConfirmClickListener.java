/*
 * Notice-dialog confirm handler that marks a button press, sets the config's agreed flag and then
 * dismisses the dialog.
 */
package app.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

public final class ConfirmClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.buttonClicked = true;
        // Set before dismissing, so any dismiss handling that runs afterwards already sees agreed
        // as true.
        this.activity.config.agreed = true;
        this.activity.noticeDialog.dialog.dismiss();
    }
}
