/*
 * Handles a click on a breadcrumb other than the last. It loads that folder, marks the load as
 * navigation and drops every breadcrumb after the clicked one. For example, with 5 entries and a
 * click at position 1, backSteps is 3, leaving 2 crumbs. A click on the last crumb does nothing.
 */
package app.apkinfo.ui;

import app.bookmark.clicks.StringListAdapter;
import filemanager.model.AppRecord;

public class PathClickListener2 implements StringListAdapter.OnItemClickListener {


    public final FileBrowserDialog owner;

    public PathClickListener2(FileBrowserDialog owner) {

        this.owner = owner;
    }

    @Override
    public void onItemClick(AppRecord pathItem, final int position) {
        if (owner.pathAdapter.getItemCount() - 1 != position) {
            owner.navigating = true;
            owner.loadFiles(pathItem.info);
            int itemCount = owner.pathAdapter.getItemCount();
            // Although loadFiles runs first, its onPostExecute is posted to the main thread later,
            // so it already sees this backSteps value.
            owner.backSteps = (itemCount - position) - 1;
            for (int i = 0; i < owner.backSteps; i++) {
                owner.pathAdapter.removeLast();
            }
        }
    }

}
