/*
 * Leaves the search bar: it clears the query, restores the search and more buttons, and hides
 * searchLayout and titleView. Whether back or cancel shows depends on whether searchLayout was
 * visible. When the search bar was open, it also pushes fileAdapter.items to the adapter's
 * listener.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.ImageView;

import app.bookmark.clicks.FileAdapter;
import com.garronex.filemanager.FileManagerActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public SearchClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        a.popupWindow.dismiss();
        ImageView icon;
        // With the search bar visible, back is hidden and cancel shown. Otherwise back is shown
        // and cancel is left as it was.
        if (a.searchLayout.getVisibility() == View.VISIBLE) {
            a.backButton.setVisibility(View.GONE);
            icon = a.cancelButton;
        } else {
            icon = a.backButton;
        }
        icon.setVisibility(View.VISIBLE);
        a.searchInput.setText("");
        a.searchButton.setVisibility(View.VISIBLE);
        a.moreButton.setVisibility(View.VISIBLE);
        // Read before the next line sets searchLayout to GONE; reading it afterwards would always
        // give false and skip the update below.
        boolean wasSearching = a.searchLayout.getVisibility() == View.VISIBLE;
        a.searchLayout.setVisibility(View.GONE);
        a.titleView.setVisibility(View.GONE);
        // Reports the adapter's current item count to its listener only if searchLayout was
        // visible.
        if (wasSearching) {
            FileAdapter fa = a.fileAdapter;
            fa.listener.onListUpdated(fa.items);
        }
    }
}
