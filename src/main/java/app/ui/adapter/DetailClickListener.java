/*
 * Handles a tap on the check mark by building an AppActionDialog for the holder's current row and
 * giving it a PanelCallback made from the adapter.
 */
package app.ui.adapter;

import android.view.View;

import app.appdetail.AppActionDialog;

public final class DetailClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;

    public DetailClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AppListAdapter appAdapter = adapter;

        AppActionDialog appActionDialog = new AppActionDialog(appAdapter.context, appAdapter.items.get(holder.position));
        // PanelCallback keeps no reference to the adapter it receives.
        appActionDialog.item = new PanelCallback(appAdapter);
    }


}
