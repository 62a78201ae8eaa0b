/*
 * Drives the first-run privacy flow under Robolectric. The welcome screen routes to the splash,
 * and the splash's policy dialog either records agreement or leads to an exit dialog. Each test
 * builds its own activities and reads the dialog Robolectric showed last, so the policy dialog is
 * found without a handle on it. Robolectric gives each test a fresh application, so the first-open
 * flag starts unset unless a test writes it.
 */
package com.garronex.appmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garronex.appmanage.activity.MainActivity;
import com.garronex.appmanage.activity.WelcomeActivity;

import com.garronex.userprivacy.R;
import com.garronex.userprivacy.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.privacy.dialog.PrivacyExitDialog;
import app.privacy.dialog.PrivacyPolicyDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingToThePolicySavesFirstOpenAndClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        dialog.findViewById(R.id.btn_agree).performClick();
        // The flag is read with a default of true, so the check passes only if agreeing wrote
        // false.
        assertFalse(splash.getSharedPreferences("acme", Context.MODE_PRIVATE).getBoolean("firstopen", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningShowsTheExitDialogWhichCanShowThePolicyAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is the policy dialog opened by the splash; declining makes the exit
        // dialog the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_agree).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof PrivacyExitDialog);
        exit.findViewById(R.id.btn_check).performClick();
        // btn_check on the exit dialog must show the splash's own policy dialog again and leave
        // the splash running.
        assertTrue(splash.dialog.isShowing());
        assertFalse(splash.isFinishing());
    }

    /**
     * Reads the application's record of started activities rather than one activity's, so starts
     * made by any activity built in the test are seen; returns the target's class name.
     */
    private static String nextStarted(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksForAgreementThenOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // No firstopen flag has been written yet, so the welcome screen must send the user to the
        // splash.
        assertEquals(SplashActivity.class.getName(), nextStarted(app));
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(app));
    }

    @Test
    public void laterStartOpensTheMainScreenDirectly() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is already false when the welcome screen reads
        // it.
        app.getSharedPreferences("acme", Context.MODE_PRIVATE).edit().putBoolean("firstopen", false).commit();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted(app));
    }

    @Test
    public void theTwoLinksOpenTheAgreementAndThePolicy() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView text = dialog.findViewById(R.id.tv_desc);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        // Spans come back in text order: the first link must carry page_type 1 and the second 2;
        // getIntExtra's default of 0 makes a missing extra fail.
        android.text.style.ClickableSpan[] links = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(text);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("page_type", 0));
        links[1].onClick(text);
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("page_type", 0));
    }
}
