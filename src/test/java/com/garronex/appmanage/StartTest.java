package com.garronex.appmanage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.garronex.userprivacy.R;
import com.garronex.userprivacy.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        assertFalse(splash.getSharedPreferences("acme", Context.MODE_PRIVATE).getBoolean("firstopen", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningShowsTheExitDialogWhichCanShowThePolicyAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_agree).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof PrivacyExitDialog);
        exit.findViewById(R.id.btn_check).performClick();
        assertTrue(splash.dialog.isShowing());
        assertFalse(splash.isFinishing());
    }
}
