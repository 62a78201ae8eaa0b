/*
 * Opens FileManagerActivity at the Snapshot folder under ExampleApps on external storage, then
 * dismisses the top bar's popup menu.
 */
package app.player.control;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import java.io.File;
import java.util.Objects;

import app.media.load.AppConstants;

public final class SnapshotFolderClickListener implements View.OnClickListener {
    public final PlayerTopBar dialog;

    public SnapshotFolderClickListener(PlayerTopBar dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        var dialog = this.dialog;
        Objects.requireNonNull(dialog);

        // Builds <external storage>/ExampleApps/Snapshot by joining each child name onto its
        // parent's absolute path.
        File file = AppConstants.childFile(AppConstants.childFile(Environment.getExternalStorageDirectory().getAbsolutePath(), "ExampleApps").getAbsolutePath(), "Snapshot");
        Intent intent = new Intent(dialog.getContext(), FileManagerActivity.class);
        // The start folder goes to the activity as an absolute path string under the "file_path"
        // extra.
        intent.putExtra("file_path", file.getAbsolutePath());
        // The activity is started from the bar's context, and the menu is dismissed afterwards.
        dialog.getContext().startActivity(intent);
        dialog.popupWindow.dismiss();
    }
}
