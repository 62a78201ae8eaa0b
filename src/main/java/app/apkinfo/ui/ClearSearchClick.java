package app.apkinfo.ui;

import android.view.View;

// OnClickListener: clears the search query and collapses the search panel.
public final class ClearSearchClick implements View.OnClickListener {
    public final CopyProgressDialog owner;

    @Override public final void onClick(View v) {
        CopyProgressDialog vm = owner;
        vm.searchInput.setText("");
        // Unlike CloseSearchClick, the path container and header visibility are left unchanged.
        vm.searchPanel.setVisibility(View.GONE);
    }

    public ClearSearchClick(CopyProgressDialog o) { owner = o; }
}
