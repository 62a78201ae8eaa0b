/*
 * Opens FileManagerActivity at the stats dialog's root path, then closes the dialog.
 */
package app.apkinfo.ui;

import android.content.Intent;
import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

public final class OpenFileManagerListener implements View.OnClickListener {
    public final FileStatsDialog holder;

    public OpenFileManagerListener(FileStatsDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(holder.context, FileManagerActivity.class);
        // The file_path extra key is the same one the pinned shortcut's intent uses.
        intent.putExtra("file_path", holder.root.getPath());
        holder.context.startActivity(intent);
        holder.dialog.dismiss();
    }
}
