/*
 * When run, shows the root-clean message dialog through DialogHelper and then stores 2 under
 * "first_open_root_manager" with PrefsManager. The value is written right after the show call, not
 * when the dialog is dismissed.
 */
package app.zenvano.ui.callback;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import app.media.load.PrefsManager;
import app.zenvano.ui.DialogHelper;

/**
 * 首次打开Root Runnable
 */
public class FirstOpenRootRunnable implements Runnable {
    public final ZenvaNoActivity activity;

    public FirstOpenRootRunnable(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogHelper.showRootDialog(activity);
        PrefsManager.getInstance(activity).putInt("first_open_root_manager", 2);
    }
}
