/*
 * For each popup item, calls FileUtils.deleteBookmarkByPath on its path and then saves a new
 * FileBookMarkBean with that path. After the loop it shows one confirmation tip and closes the
 * popup.
 */
package app.apkinfo.ui;

import android.view.View;

import com.garronex.filemanager.bean.FileBookMarkBean;
import com.kongzue.dialogx.dialogs.PopTip;

import app.filemanager.ui.FileUtils;
import filemanager.model.ScanItem;

public final class BookmarkClickListener implements View.OnClickListener {
    public final ApkActionPopup owner;

    public BookmarkClickListener(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;

        // The unused item local aside, only the path drives each pass.
        for(int i = 0; i < ownerVar.items.size(); ++i) {
            String path = ownerVar.items.get(i).getPath();
            ScanItem item = ownerVar.items.get(i);
            FileUtils.deleteBookmarkByPath(path);
            FileBookMarkBean bookmark = new FileBookMarkBean();
            bookmark.setPath(path);
            bookmark.save();
        }

        // Shown once after the loop, also when items is empty and nothing was saved.
        PopTip.show(ownerVar.context.getString(R.string.tip_bookmark_added));
        ownerVar.popupWindow.dismiss();
    }
}
