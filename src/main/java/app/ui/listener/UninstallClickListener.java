/*
 * Menu click handler that uninstalls the checked user apps. On page 0 it starts an uninstall
 * screen for each checked app and records those apps in the activity's installedApps list. Any
 * other page only shows a toast.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.dialogs.PopTip;

import app.bean.AppBean;

public final class UninstallClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public UninstallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int currentItem = this.activity.viewPager.getCurrentItem();
        if (currentItem == 0) {
            int i = 0;
            // Cleared first, so the list holds only the apps from this click.
            this.activity.installedApps.clear();
            for (AppBean appBean : this.activity.userSelectedApps) {
                if (appBean.checked) {
                    i++;
                    this.activity.installedApps.add(appBean);
                    // One DELETE intent is sent per checked app, so checking three apps opens
                    // three uninstall screens in a row.
                    this.activity.context.startActivity(new Intent("android.intent.action.DELETE", Uri.fromParts("package", appBean.packageName, null)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            // i counts checked apps; zero means nothing was chosen, and a toast says so.
            if (i == 0) {
                PopTip.show("你还没有选择需要卸载的应用");
            }
            // The menu dialog is dismissed only on page 0; on other pages it stays open after the
            // toast.
            this.activity.menuDialog.dismiss();
        } else {
            PopTip.show("暂不支持卸载系统应用");
        }
    }
}
