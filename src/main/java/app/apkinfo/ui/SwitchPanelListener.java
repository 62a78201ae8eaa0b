/*
 * Hides the detail dialog's path row and shows its time row; this listener only switches one way.
 */
package app.apkinfo.ui;

import android.view.View;

public final class SwitchPanelListener implements View.OnClickListener {
    public final FileDetailDialog owner;

    public SwitchPanelListener(FileDetailDialog itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        owner.pathRow.setVisibility(View.GONE);
        owner.timeRow.setVisibility(View.VISIBLE);
    }
}
