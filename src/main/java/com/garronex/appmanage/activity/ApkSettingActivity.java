/*
 * Shows the settings screen, binds it to a MainViewModel and reacts to two LiveData fields of that
 * model. When editMode emits true, the activity finishes. Each emission of loading flips the
 * stored theme value between 0 and 1, applies the matching style and dialog theme, and sets
 * FileUtils.initialized. It then lays a snapshot of the old window over the view hierarchy and
 * fades it out before it resets the section padding.
 */
package com.garronex.appmanage.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.garronex.appmanage.R;
import com.garronex.filemanager.base.BaseActivity;
import com.kongzue.dialogx.DialogX;

import app.common.util.text.TextBuilder;
import app.databinding.BaseSettingsBinding;
import app.core.viewmodel.MainViewModel;
import app.filemanager.ui.FileUtils;
import filemanager.ui.anim.RemoveViewAnimListener;
import common.data.store.local.settings.SettingsStore;

public class ApkSettingActivity extends BaseActivity {

    public BaseSettingsBinding binding;
    public MainViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding returned here is needed before setViewModel and before dividerView is read
        // below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apk_setting);
        // Look up the view model in this activity's store, creating it with an AndroidViewModelFactory if absent
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(MainViewModel.class);
        // Layout expressions read the model through this variable, so it must be set before they
        // are evaluated.
        binding.setViewModel(viewModel);
        viewModel.editMode.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Unboxing a null emission would throw a NullPointerException at the if below.
                Boolean onSelect = (Boolean) o;
                if (onSelect) {
                    finish();
                }
            }
        });
        this.setStatusViewHeight(binding.dividerView);
        viewModel.loading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Boolean showLoading = (Boolean) o;
                ApkSettingActivity activity = ApkSettingActivity.this;
                // Toggle between light and dark theme and remember the choice
                if (SettingsStore.getInt("theme", 0) == 1) {
                    SettingsStore.preferences.edit().putInt("theme", 0).commit();
                    activity.setTheme(R.style.AppTheme);
                    DialogX.globalTheme = DialogX.THEME.LIGHT;
                    // The dark branch sets this flag to true, so it tracks which theme was last
                    // chosen.
                    FileUtils.initialized = false;
                } else {
                    SettingsStore.preferences.edit().putInt("theme", 1).commit();
                    activity.setTheme(R.style.AppTheme_Dark);
                    DialogX.globalTheme = DialogX.THEME.DARK;
                    FileUtils.initialized = true;
                }
                // Cover the window with a snapshot of its old look and fade it out
                View decorView = activity.getWindow().getDecorView();
                // The cache is enabled and built before it is read, then disabled right after the
                // bitmap is taken. A null cache gives a null bitmap and skips the fade.
                decorView.setDrawingCacheEnabled(true);
                decorView.buildDrawingCache(true);
                Bitmap cache = decorView.getDrawingCache();
                Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
                decorView.setDrawingCacheEnabled(false);
                // Without a bitmap, or if the decor view is not a ViewGroup, no overlay is added.
                // The theme change and padding below still happen.
                if (bitmap != null && decorView instanceof ViewGroup) {
                    View snapshotView = new View(activity.getApplicationContext());
                    snapshotView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                    // A value of -1 is MATCH_PARENT, so the snapshot covers the whole decor view.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                    ((ViewGroup) decorView).addView(snapshotView, params);
                    // The overlay fades to transparent over 400 ms. The listener is handed the
                    // decor view, the overlay and the bitmap.
                    snapshotView.animate().alpha(0.0F).setDuration(400L)
                            .setListener(new RemoveViewAnimListener(activity, decorView, snapshotView, bitmap)).start();
                }
                // The padding from dpToPx(…, 20) is applied to all four sides of sectionLayout.
                int padding = FileUtils.dpToPx(ApkSettingActivity.this, 20);
                binding.sectionLayout.setPadding(padding, padding, padding, padding);
            }
        });
    }
}
