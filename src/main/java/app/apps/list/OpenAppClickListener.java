/*
 * Opens a screen that lists an entry's scanned files when its row is clicked.
 */
package app.apps.list;

import android.content.Intent;
import android.view.View;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import java.util.List;
import java.util.Objects;

import app.apps.model.AppInfo;
import app.zenvano.ui.DialogHelper;
import filemanager.model.ScanItem;

public final class OpenAppClickListener implements View.OnClickListener{
    public final AppListAdapter adapter;
    public final AppInfo appInfo;
    public OpenAppClickListener(AppListAdapter adapter, AppInfo appInfo){
        this.adapter = adapter;
        this.appInfo = appInfo;
    }
    @Override
    public final void onClick(View view) {
            AppListAdapter adapter = this.adapter;
            AppInfo appInfo = this.appInfo;
            Objects.requireNonNull(adapter);
            List<ScanItem> list = appInfo.apps;
            // apps stays null until AppLoadTask has run, so a click on an unloaded row does
            // nothing; the list is handed over through the static DialogHelper.fileItems, not
            // through the intent.
            if (list != null) {
                DialogHelper.fileItems = list;
                Intent intent = new Intent(adapter.context, ZenvaNoActivity.class);
                intent.putExtra("title", "应用文件");
                adapter.context.startActivity(intent);
            }
        }
}
