/*
 * A long press enters select mode with the pressed row checked, posts the list on the EventBus,
 * and rebinds every row to show the selection layout.
 */
package app.ui.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;

    public ItemLongClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.selectMode = true;
        adapter.items.get(holder.position).checked = true;
        EventBus.getDefault().post(adapter.items);
        adapter.notifyDataSetChanged();
        // Returning true consumes the event, so no click follows.
        return true;
    }
}
