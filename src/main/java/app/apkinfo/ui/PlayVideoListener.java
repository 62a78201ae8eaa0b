/*
 * Starts VideoPlayActivity for the file shown in a FileDetailDialogHolder, passing its path and
 * name as the "path" and "name" extras, then dismisses the detail dialog. FileInfoDialogBinder2
 * binds it to closeView.
 */
package app.apkinfo.ui;

import android.content.Intent;
import android.view.View;

import com.garronex.filemanager.VideoPlayActivity;

public final class PlayVideoListener implements View.OnClickListener {
    public final FileDetailDialogHolder owner;

    public PlayVideoListener(FileDetailDialogHolder fileDetailDialogHolder) {
        this.owner = fileDetailDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        FileDetailDialogHolder fileDetailDialogHolder = this.owner;
        Intent intent = new Intent(fileDetailDialogHolder.context, VideoPlayActivity.class);
        // The player receives the plain path even for SAF-backed files, not the document URI.
        intent.putExtra("path", fileDetailDialogHolder.fileEntry.getPath());
        intent.putExtra("name", fileDetailDialogHolder.fileEntry.getName());
        fileDetailDialogHolder.context.startActivity(intent);
        fileDetailDialogHolder.dialog.dismiss();
    }
}
