package app.privacy.splash;

import app.privacy.dialog.PrivacyExitDialog;
import com.garronex.userprivacy.activity.SplashActivity$1;

/**
 * The interface declares nothing. This class only carries the splash task so PrivacyExitDialog can
 * reach its activity.
 */
public class SplashPrivacyCallback implements PrivacyExitDialog.PrivacyExitCallback {
    public final SplashActivity$1 splashTask;

    public SplashPrivacyCallback(SplashActivity$1 splashTask) {
        this.splashTask = splashTask;
    }
}
