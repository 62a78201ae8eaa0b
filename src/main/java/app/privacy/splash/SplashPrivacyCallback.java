/*
 * Adapts a splash task to PrivacyExitCallback, so PrivacyExitDialog can reach the task's activity
 * and dialog through the stored splashTask.
 */
package app.privacy.splash;

import app.privacy.dialog.PrivacyExitDialog;
import com.garronex.userprivacy.activity.SplashActivity;

public class SplashPrivacyCallback implements PrivacyExitDialog.PrivacyExitCallback {
    public final SplashActivity.SplashTask splashTask;

    public SplashPrivacyCallback(SplashActivity.SplashTask splashTask) {
        this.splashTask = splashTask;
    }
}
