/*
 * Starts FileManagerActivity on the folder that holds the holder's node, then closes the bottom
 * dialog.
 */
package app.apkinfo.ui;

import android.content.Intent;
import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import java.util.Objects;

public final class OpenInFileManagerListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public OpenInFileManagerListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        Objects.requireNonNull(bottomDialogHolder);
        Intent intent = new Intent(bottomDialogHolder.context, FileManagerActivity.class);
        // The parent directory's path is passed as the file_path extra, not the node's own, so the
        // manager opens the folder that contains the file.
        intent.putExtra("file_path", bottomDialogHolder.node.getParentFile().getPath());
        bottomDialogHolder.context.startActivity(intent);
        bottomDialogHolder.dialog.dismiss();
    }
}
