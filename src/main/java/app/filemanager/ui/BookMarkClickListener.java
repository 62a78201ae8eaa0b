/*
 * Bound to the bookmark row of the plugin popup menu. It opens BookMarkActivity on top of the file
 * manager and then closes the shared popupWindow.
 */
package app.filemanager.ui;

import android.content.Intent;
import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.activity.BookMarkActivity;

public final class BookMarkClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public BookMarkClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, BookMarkActivity.class));
        activity.popupWindow.dismiss();
    }
}
