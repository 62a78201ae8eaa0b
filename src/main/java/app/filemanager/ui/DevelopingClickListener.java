/*
 * Bound to the theme row of the plugin popup menu. It shows a short "in development" tip and
 * closes the shared popupWindow without changing any state.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.kongzue.dialogx.dialogs.PopTip;

public final class DevelopingClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public DevelopingClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PopTip.show("开发中~");
        activity.popupWindow.dismiss();
    }
}
