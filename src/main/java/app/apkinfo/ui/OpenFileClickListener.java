/*
 * Opens only the first popup item, choosing an opener by the item's index: 7 installs, 6 opens as
 * image, 2 as text, 5 as audio, 4 as video, and any other value goes to the generic opener. The
 * popup is left open.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.view.View;

import app.storage.file.HybridFile;
import app.media.load.FileUtils;

public final class OpenFileClickListener implements View.OnClickListener {
    public final ApkActionPopup owner;

    public OpenFileClickListener(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;
        // items needs at least one entry, since get(0) throws on an empty list; any further items
        // are ignored.
        int index = ownerVar.items.get(0).index;
        HybridFile file = ownerVar.items.get(0).info;
        if (index == 7) {
            FileUtils.installApk(ownerVar.context, file);
        } else if (index == 6) {
            FileUtils.openImage(ownerVar.context, file);
        } else if (index == 2) {
            FileUtils.openText(ownerVar.context, file);
        } else if (index == 5) {
            FileUtils.openAudio(ownerVar.context, file);
        } else {
            Context context = ownerVar.context;
            if (index == 4) {
                FileUtils.openVideo(context, file);
            } else {
                FileUtils.openAnyFile(context, file);
            }
        }
    }
}
