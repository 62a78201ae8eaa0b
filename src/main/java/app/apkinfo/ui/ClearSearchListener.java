/*
 * Switches a FileBrowserDialog from its normal layout to its search panel and empties the search
 * box, the reverse of ShowSearchListener apart from the text reset.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ClearSearchListener implements View.OnClickListener {
    public final FileBrowserDialog owner;

    public ClearSearchListener(FileBrowserDialog fileBrowserDialog) {
        this.owner = fileBrowserDialog;
    }

    @Override
    public final void onClick(View view) {
        FileBrowserDialog fileBrowserDialog = this.owner;
        fileBrowserDialog.rootLayout.setVisibility(View.GONE);
        fileBrowserDialog.searchPanel.setVisibility(View.VISIBLE);
        // Clearing the text means the search panel opens with an empty query each time.
        fileBrowserDialog.searchEdit.setText("");
    }
}
