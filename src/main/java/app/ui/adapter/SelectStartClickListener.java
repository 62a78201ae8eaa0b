/*
 * Tapping a row's select button enters select mode with that row checked and posts the items list
 * on the default EventBus. It then calls notifyDataSetChanged so every row rebinds with the
 * selection layout, the same steps as the long-press handler.
 */
package app.ui.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class SelectStartClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;

    public SelectStartClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AppListAdapter appAdapter;
        AppListAdapter.AppViewHolder appHolder;
        appAdapter = adapter;
        appHolder = holder;
        appAdapter.selectMode = true;
        appAdapter.items.get(appHolder.position).checked = true;
        EventBus.getDefault().post(appAdapter.items);
        appAdapter.notifyDataSetChanged();
    }


}
