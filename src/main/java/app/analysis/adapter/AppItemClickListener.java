/*
 * Opens a storage chart dialog for an app row when the row is tapped. It passes the row's app item
 * and the adapter's context to the dialog.
 */
package app.analysis.adapter;

import android.view.View;

import app.ui.analysis.StorageChartDialog;
import app.info.AppInfo;

public final class AppItemClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppInfo item;

    public AppItemClickListener(AppListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        new StorageChartDialog(item, adapter.context);
    }
}
