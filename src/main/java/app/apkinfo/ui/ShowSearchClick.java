package app.apkinfo.ui;

import android.view.View;

// OnClickListener: shows the path container and hides the header layout.
public final class ShowSearchClick implements View.OnClickListener {
    public final CopyProgressDialog owner;

    @Override public final void onClick(View v) {
        CopyProgressDialog vm = owner;
        // This is the inverse of CloseSearchClick. BackClick restores the same state after
        // navigating.
        vm.layoutPathContainer.setVisibility(View.VISIBLE);
        vm.headerLayout.setVisibility(View.GONE);
    }

    public ShowSearchClick(CopyProgressDialog o) { owner = o; }
}
