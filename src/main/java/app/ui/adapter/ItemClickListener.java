/*
 * Handles a tap on a whole row. In select mode it toggles the row's checked state and posts the
 * list on the EventBus; otherwise it opens an AppInfoDialog for the row. The choice is made from
 * the check mark's visibility as set by onBindViewHolder.
 */
package app.ui.adapter;

import android.view.View;

import app.appdetail.AppInfoDialog;
import app.filemanager.ui.FileUtils;
import app.media.load.ThemeColors;
import org.greenrobot.eventbus.EventBus;

public final class ItemClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;

    public ItemClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AppListAdapter appAdapter = adapter;
        AppListAdapter.AppViewHolder appHolder = holder;
        
        // A VISIBLE mark in select mode means the row is checked, so the tap unchecks it; an
        // INVISIBLE mark in select mode means unchecked, so the last branch checks it.
        if (appHolder.checkedMark.getVisibility() == View.VISIBLE && appAdapter.selectMode) {
            appHolder.checkedMark.setVisibility(View.INVISIBLE);
            appHolder.checkBox.setChecked(false, true);
            if (FileUtils.initialized) {
                appHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
            } else {
                appHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
            }
            appAdapter.items.get(appHolder.position).checked = false;
        } else if (appHolder.checkedMark.getVisibility() != View.INVISIBLE || !appAdapter.selectMode) {
            new AppInfoDialog(appAdapter.context, appAdapter.items.get(appHolder.position));
            return;
        } else {
            appHolder.checkedMark.setVisibility(View.VISIBLE);
            appHolder.checkBox.setChecked(true, true);
            if (FileUtils.initialized) {
                appHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
            } else {
                appHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
            }
            appAdapter.items.get(appHolder.position).checked = true;
        }
        EventBus.getDefault().post(appAdapter.items);
    }


}
