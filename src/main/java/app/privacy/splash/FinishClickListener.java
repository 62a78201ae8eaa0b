/*
 * Click listener that finishes the UserProtocolActivity it was built with, whichever view is
 * clicked.
 */
package app.privacy.splash;

import android.view.View;

import com.garronex.userprivacy.activity.UserProtocolActivity;

public class FinishClickListener implements View.OnClickListener {
    public final UserProtocolActivity activity;
    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public FinishClickListener(UserProtocolActivity userProtocolActivity) {
        activity = userProtocolActivity;
    }
}
