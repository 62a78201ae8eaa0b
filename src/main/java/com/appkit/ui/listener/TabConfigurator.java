/*
 * Called by a TabLayoutMediator for each tab: inflates the tab item layout, puts the title for
 * that position into it and installs it as the tab's custom view.
 */
package com.appkit.ui.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garronex.appmanage.R;
import com.garronex.appmanage.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Gives each tab the custom view that MainActivity.updateTabStyles colours: its title and an
 * indicator under it.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public TabConfigurator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Inflated without a parent, so the layout's root params are not applied; the tab takes
        // the view over.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_tab_item, null);
        ((TextView) view.findViewById(R.id.tab_title)).setText(activity.tabTitles[position]);
        tab.setCustomView(view);
    }
}
