/*
 * Toggles between light and dark on each tap: stores the new mode, switches DialogX's global theme
 * and the activity's theme, re-applies the theme over the whole view tree, refreshes the tab
 * styles and posts an event, then closes the popup.
 */
package com.appkit.ui.listener;

import android.view.View;

import com.garronex.appmanage.R;
import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.DialogX;

import org.greenrobot.eventbus.EventBus;

import app.filemanager.ui.FileUtils;
import common.data.store.local.settings.SettingsStore;
import filemanager.model.PlaceholderBean;

/**
 * 主题模式: switches between the light and the dark theme, stored as SettingsStore "theme"; the
 * screen, the tabs and the lists follow at once.
 */
public final class ThemeModeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ThemeModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored 1 means dark; any other value, including none yet (default 0), becomes 1, so the
        // first tap goes dark.
        int theme = SettingsStore.getInt("theme", 0) == 1 ? 0 : 1;
        SettingsStore.preferences.edit().putInt("theme", theme).commit();
        FileUtils.initialized = theme == 1;
        DialogX.globalTheme = theme == 1 ? DialogX.THEME.DARK : DialogX.THEME.LIGHT;
        // Must run before applyThemeRecursive, which reads the new theme back through getTheme.
        activity.setTheme(theme == 1 ? R.style.AppTheme_Dark : R.style.AppTheme);
        FileUtils.applyThemeRecursive(activity.getWindow().getDecorView(), activity.getTheme());
        activity.themeMode = theme;
        activity.updateTabStyles(activity.viewPager.getCurrentItem());
        EventBus.getDefault().post(new PlaceholderBean());
        activity.popupWindow.dismiss();
    }
}
