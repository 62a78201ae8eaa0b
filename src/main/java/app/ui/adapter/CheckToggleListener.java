/*
 * Handles taps on a row's checkbox by flipping that row's checked flag and updating the check
 * mark, background colour and checkbox to match, without rebinding the list. It then posts the
 * whole items list on the default EventBus so subscribers can recount the selection.
 */
package app.ui.adapter;

import android.view.View;

import app.filemanager.ui.FileUtils;
import app.media.load.ThemeColors;
import org.greenrobot.eventbus.EventBus;

public class CheckToggleListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;

    public CheckToggleListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AppListAdapter appAdapter = adapter;
        AppListAdapter.AppViewHolder appHolder = holder;
        EventBus bus = null;
        
        // Reads the flag from the data rather than the checkbox, so the view follows the item;
        // unchecking hides the mark as INVISIBLE, which keeps ItemClickListener's check branch
        // reachable.
        if (appAdapter.items.get(appHolder.position).checked) {
            appHolder.checkedMark.setVisibility(View.INVISIBLE);
            if (FileUtils.initialized) {
                appHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_DARK);
            } else {
                appHolder.itemView.setBackgroundColor(ThemeColors.NORMAL_LIGHT);
            }
            appAdapter.items.get(appHolder.position).checked = false;
            appHolder.checkBox.setChecked(false, true);
            bus = EventBus.getDefault();
        } else {
            appHolder.checkedMark.setVisibility(View.VISIBLE);
            if (FileUtils.initialized) {
                appHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_DARK);
            } else {
                appHolder.itemView.setBackgroundColor(ThemeColors.SELECTED_LIGHT);
            }
            appAdapter.items.get(appHolder.position).checked = true;
            appHolder.checkBox.setChecked(true, true);
            bus = EventBus.getDefault();
        }
        bus.post(appAdapter.items);
    }


}
