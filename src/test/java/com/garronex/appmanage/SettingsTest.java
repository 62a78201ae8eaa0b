/*
 * Checks, under Robolectric, that the settings screen's night mode row stores theme 1 and ticks
 * its switch, and that tapping the policy text starts the user protocol screen. The preferences
 * singleton is cleared and startup is rerun before the activity is built, so the settings store
 * begins empty.
 */
package com.garronex.appmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garronex.appmanage.activity.ApkSettingActivity;
import com.garronex.userprivacy.activity.UserProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.SettingsBinding;
import app.filemanager.ui.AppStartup;
import app.media.load.PrefsManager;
import common.data.store.local.settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void nightModeRowSwitchesTheThemeAndIsRemembered() {
        // Cleared first so that startup builds the preferences again for this test's application
        // instead of reusing one left behind by an earlier test.
        PrefsManager.instance = null;
        AppStartup.initialize(RuntimeEnvironment.getApplication());
        ApkSettingActivity activity = Robolectric.buildActivity(ApkSettingActivity.class).setup().get();
        SettingsBinding binding = (SettingsBinding) activity.binding;
        binding.nightModeRow.performClick();
        // Drains queued main-thread work so the theme change has landed before the store and the
        // switch are read; the store's default of 0 makes the check fail if nothing was saved.
        ShadowLooper.idleMainLooper();
        assertEquals(1, SettingsStore.getInt("theme", 0));
        assertTrue(binding.nightSwitch.isChecked());
        binding.policyText.performClick();
        assertEquals(UserProtocolActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
