/*
 * Hides the FileBrowserDialog's search panel and shows its normal layout again. This is the same
 * visibility switch NavigateUpListener makes, but it neither changes directory nor touches the
 * search text.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ShowSearchListener implements View.OnClickListener {
    public final FileBrowserDialog owner;

    public ShowSearchListener(FileBrowserDialog fileBrowserDialog) {
        this.owner = fileBrowserDialog;
    }

    @Override
    public final void onClick(View view) {
        FileBrowserDialog fileBrowserDialog = this.owner;
        fileBrowserDialog.rootLayout.setVisibility(View.VISIBLE);
        fileBrowserDialog.searchPanel.setVisibility(View.GONE);
    }
}
