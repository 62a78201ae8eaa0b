/*
 * Routes drawer taps by item id to the settings, storage analysis or app folder screen, then
 * closes the drawer; ids it does not know are reported as not handled.
 */
package com.appkit.ui.listener;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.garronex.appmanage.R;
import com.garronex.appmanage.activity.ApkSettingActivity;
import com.garronex.appmanage.activity.MainActivity;
import com.garronex.appanalysis.activity.AppAnalysisActivity;
import com.garronex.appfile.activity.AppFileActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * The drawer's items: settings, storage analysis and the app folders.
 */
public final class NavItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavItemSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_setting) {
            activity.startActivity(new Intent(activity, ApkSettingActivity.class));
        } else if (id == R.id.nav_analysis) {
            activity.startActivity(new Intent(activity, AppAnalysisActivity.class));
        } else if (id == R.id.nav_app_file) {
            activity.startActivity(new Intent(activity, AppFileActivity.class));
        } else {
            // Returning false leaves the drawer open and tells NavigationView not to mark the item
            // as selected.
            return false;
        }
        // Reached only after a screen was started; the drawer sits on the left edge, so LEFT is
        // the side closed.
        activity.drawerLayout.closeDrawer(Gravity.LEFT);
        return true;
    }
}
