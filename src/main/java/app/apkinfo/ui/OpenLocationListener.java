/*
 * Opens the dialog's image through FileUtils.openImage using the dialog's context, then closes the
 * info dialog; FileInfoBindListener binds it to label11.
 */
package app.apkinfo.ui;

import android.view.View;

import app.media.load.FileUtils;

public final class OpenLocationListener implements View.OnClickListener {
    public final ImageInfoDialog2 owner;

    public OpenLocationListener(ImageInfoDialog2 imageInfoDialog2) {
        this.owner = imageInfoDialog2;
    }

    @Override
    public final void onClick(View view) {
        ImageInfoDialog2 imageInfoDialog2 = this.owner;
        FileUtils.openImage(imageInfoDialog2.context, imageInfoDialog2.file);
        imageInfoDialog2.dialog.dismiss();
    }
}
