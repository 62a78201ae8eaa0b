/*
 * Sets up every screen subclass to draw behind a transparent status bar and picks the dark or
 * light theme from the stored "theme" setting, where 1 means dark and any other value means light.
 * The value used is kept in themeMode. onResume compares it with the setting and, if it changed
 * elsewhere, re-themes the existing view tree in place and raises themeChanged.
 * FileUtils.initialized mirrors whether dark is active.
 */
package com.garronex.filemanager.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garronex.filemanager.R;

import androidx.appcompat.app.AppCompatActivity;
import app.filemanager.ui.FileUtils;

import common.data.store.local.settings.SettingsStore;
public class BaseActivity extends AppCompatActivity {
    public int themeMode;
    public boolean themeChanged; //是否检测到主题改变

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // These layout flags let content extend under the status bar, so screens pad their top
        // with setStatusViewHeight.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This runs after super.onCreate, so subclasses must inflate their views after this call
        // for the theme to apply.
        if (SettingsStore.getInt("theme",0) ==1){
            setTheme(R.style.AppTheme_Dark);
            FileUtils.initialized=true;
        }else {
            setTheme(R.style.AppTheme);
            FileUtils.initialized=false;
        }
        themeMode= SettingsStore.getInt("theme",0);


    }

    public void setStatusViewHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        layoutParams.height = getResources().getDimensionPixelSize(identifier);
        view.setLayoutParams(layoutParams);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (themeMode !=SettingsStore.getInt("theme",0)){
            setTheme(SettingsStore.getInt("theme",0)==1 ? R.style.AppTheme_Dark : R.style.AppTheme);
            FileUtils.applyThemeRecursive(getWindow().getDecorView(),getTheme());
            themeMode= SettingsStore.getInt("theme",0);
            themeChanged=true;
        }

    }
}
