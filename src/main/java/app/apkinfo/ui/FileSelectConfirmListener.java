/*
 * Confirms the FileBrowserDialog's current directory as the selection. The shared fileNames list
 * is reset to that single path and handed to resultCallback, then the bottom dialog is closed.
 */
package app.apkinfo.ui;

import android.view.View;

public final class FileSelectConfirmListener implements View.OnClickListener {
    public final FileBrowserDialog owner;

    public FileSelectConfirmListener(FileBrowserDialog fileBrowserDialog) {
        this.owner = fileBrowserDialog;
    }

    @Override
    public final void onClick(View view) {
        FileBrowserDialog fileBrowserDialog = this.owner;
        // Clearing first keeps earlier entries from being returned alongside the current path.
        fileBrowserDialog.fileNames.clear();
        fileBrowserDialog.fileNames.add(fileBrowserDialog.currentPath.getPath());
        fileBrowserDialog.resultCallback.onResult(fileBrowserDialog.fileNames);
        fileBrowserDialog.bottomDialog.dismiss();
    }
}
