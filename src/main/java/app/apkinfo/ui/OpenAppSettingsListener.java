/*
 * Opens the system application-details settings screen for this app, then closes the info dialog.
 */
package app.apkinfo.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public final class OpenAppSettingsListener implements View.OnClickListener {
    public final InfoDialog holder;

    public OpenAppSettingsListener(InfoDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from the app's own package name picks which app's settings page
        // opens.
        Uri uri = Uri.fromParts("package", holder.context.getPackageName(), null);
        intent.setData(uri);
        holder.context.startActivity(intent);
        holder.dialog.dismiss();
    }
}
