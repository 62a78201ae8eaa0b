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
        // Leaves selection mode first: restores the root or normal title and hides the selection
        // bar.
        if (activity.selectionBar.getVisibility() == View.VISIBLE) {
            activity.titleText.setText(activity.showingRoot
                    ? activity.getResources().getString(R.string.file_manager_title_root)
                    : activity.getResources().getString(R.string.file_manager_title));
            activity.titleBar.setVisibility(View.VISIBLE);
            activity.selectionBar.setVisibility(View.GONE);
            activity.refreshToolbar();
            activity.dataLoader.setLoading(false);
        }
        // Tapping the last crumb does nothing.
        if (activity.pathAdapter.getItemCount() - 1 != position) {
            activity.navigatingBack = true;
            activity.loadPath(record.info);
            int pathCount = activity.pathAdapter.getItemCount();
            // Crumbs after the tapped one are removed. With 5 crumbs and position 1, backSteps is
            // 3, which leaves positions 0 and 1.
            activity.backSteps = (pathCount - position) - 1;
            for (int i = 0; i < activity.backSteps; i++) {
                activity.pathAdapter.removeLast();
            }
        }
    }
}
