/*
 * Hands the APK file to FileUtils.installApk with the detail dialog's context, then dismisses that
 * dialog right after the call returns.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class OpenClickListener implements View.OnClickListener {
    public final AppDetailDialog owner;

    public OpenClickListener(AppDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AppDetailDialog ownerVar = owner;
        FileUtils.installApk(ownerVar.context, ownerVar.apkFile);
        ownerVar.dialog.dismiss();
    }
}
