/*
 * Handles taps on the path breadcrumb. A tap first leaves multi-select mode if it is active. Then,
 * unless the last crumb was tapped, it loads the tapped directory and trims every crumb after it.
 */
package app.filemanager.ui;

import android.view.View;

import app.bookmark.clicks.StringListAdapter;
import filemanager.model.AppRecord;
import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.R;

public class FileManagerBreadcrumbListener implements StringListAdapter.OnItemClickListener {
    public final FileManagerActivity activity;

    public FileManagerBreadcrumbListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AppRecord record, int position) {
        // A visible cancel button is taken as the sign that selection mode is on. Leaving it
        // restores the title (the root title when storageAnalysis is set) and the back button, and
        // turns off adapter selection.
        if (activity.cancelButton.getVisibility() == View.VISIBLE) {
            activity.titleView.setText(activity.storageAnalysis
                    ? activity.getResources().getString(R.string.file_manager_title_root)
                    : activity.getResources().getString(R.string.file_manager_title));
            activity.backButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
            activity.hideActionPanel();
            activity.fileAdapter.setSelectionMode(false);
        }
        if (activity.pathAdapter.getItemCount() - 1 != position) {
            activity.restoreHistory = true;
            activity.loadDirectory(record.info);
            int pathCount = activity.pathAdapter.getItemCount();
            // Example: with 5 crumbs and position 1, historySkip is 5 - 1 - 1 = 3, and three
            // removals leave crumbs 0 and 1. The count is read after loadDirectory, and
            // historySkip stays on the activity.
            activity.historySkip = (pathCount - position) - 1;
            for (int i = 0; i < activity.historySkip; i++) {
                activity.pathAdapter.removeLast();
            }
        }
    }
}
