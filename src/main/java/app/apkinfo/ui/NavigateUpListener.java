/*
 * Handles the up control of a FileBrowserDialog. Clicks are ignored while files are loading. At
 * the last remaining path entry it closes the dialog; otherwise it drops one path entry and loads
 * the parent directory.
 */
package app.apkinfo.ui;

import android.view.View;

import java.util.List;

import filemanager.model.AppRecord;

public final class NavigateUpListener implements View.OnClickListener {
    public final FileBrowserDialog owner;

    public NavigateUpListener(FileBrowserDialog fileBrowserDialog) {
        this.owner = fileBrowserDialog;
    }

    @Override
    public final void onClick(View view) {
        FileBrowserDialog fileBrowserDialog = this.owner;
        if (!fileBrowserDialog.loadingFiles) {
            List<AppRecord> list = fileBrowserDialog.pathAdapter.items;
            // A single path entry means the trail is at its top, so there is no parent to go up
            // to.
            if (list.size() == 1) {
                fileBrowserDialog.bottomDialog.dismiss();
            } else {
                fileBrowserDialog.navigating = true;
                fileBrowserDialog.pathAdapter.removeLast();
                fileBrowserDialog.loadFiles(fileBrowserDialog.currentPath.getParentFile());
            }
            // Both branches hide the search panel and restore the normal layout.
            fileBrowserDialog.rootLayout.setVisibility(View.VISIBLE);
            fileBrowserDialog.searchPanel.setVisibility(View.GONE);
        }
    }
}
