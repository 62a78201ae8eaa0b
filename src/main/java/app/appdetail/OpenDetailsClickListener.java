/*
 * Opens the system app-details settings screen for the shown package and then closes the dialog.
 */
package app.appdetail;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import java.util.Objects;

public final class OpenDetailsClickListener implements View.OnClickListener {
    public final AppInfoDialog owner;

    public OpenDetailsClickListener(AppInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AppInfoDialog owner = this.owner;
        Objects.requireNonNull(owner);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI takes the form package:<name>, which ACTION_APPLICATION_DETAILS_SETTINGS
        // uses to pick the app.
        Uri uri = Uri.fromParts("package", owner.appInfo.packageName, (String)null);
        intent.setData(uri);
        owner.context.startActivity(intent);
        owner.dialog.dismiss();
    }
}
