/*
 * Handles breadcrumb taps: tapping the last crumb does nothing, and any other crumb loads its
 * folder as a backward move and trims the crumbs after it. With 5 crumbs, tapping index 1 sets
 * backLevels to 3 and removes three, leaving the tapped crumb last.
 */
package app.apkinfo.ui;

import app.bookmark.clicks.StringListAdapter;
import filemanager.model.AppRecord;

public class PathClickListener implements StringListAdapter.OnItemClickListener {
    public final CopyProgressDialog copyDialog;
    public PathClickListener(final CopyProgressDialog fileCopyDialogHolder) {
        this.copyDialog =  fileCopyDialogHolder;
    }
    @Override
    public void onItemClick(final AppRecord item,final int index) {
        if (copyDialog.pathAdapter.getItemCount() - 1 != index) {
            copyDialog.navigatingBack = true;
            copyDialog.navigateTo(item.info);
            // Set after navigateTo, but onPostExecute reads it on the main thread only after this
            // click handler returns.
            copyDialog.backLevels = copyDialog.pathAdapter.getItemCount() - index - 1;
            for (int i = 0; i < copyDialog.backLevels; i++) {
                copyDialog.pathAdapter.removeLast();
            }
        }
    }
}
