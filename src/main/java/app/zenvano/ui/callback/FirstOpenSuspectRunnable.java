/*
 * When run, shows the suspect-file message dialog through DialogHelper and then stores 2 under
 * "first_open_suspect" with PrefsManager. The value is written right after the show call, not when
 * the dialog is dismissed.
 */
package app.zenvano.ui.callback;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import app.media.load.PrefsManager;
import app.zenvano.ui.DialogHelper;

/**
 * 首次打开可疑文件Runnable
 */
public class FirstOpenSuspectRunnable implements Runnable {
    public final ZenvaNoActivity activity;

    public FirstOpenSuspectRunnable(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogHelper.showSuspectDialog(activity);
        PrefsManager.getInstance(activity).putInt("first_open_suspect", 2);
    }
}
