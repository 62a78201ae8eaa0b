package app.apkinfo.ui;

import android.view.View;

// OnClickListener: hides the path container, shows the header layout and
// resets the search input text.
public final class CloseSearchClick implements View.OnClickListener {
    public final CopyProgressDialog owner;

    @Override public final void onClick(View v) {
        CopyProgressDialog vm = owner;
        vm.layoutPathContainer.setVisibility(View.GONE);
        vm.headerLayout.setVisibility(View.VISIBLE);
        // Clearing the text resets the query as the search bar closes.
        vm.searchInput.setText("");
    }

    public CloseSearchClick(CopyProgressDialog o) { owner = o; }
}
