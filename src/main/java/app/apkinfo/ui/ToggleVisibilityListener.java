/*
 * Hides the path row and shows the size row. Repeated taps change nothing, so it never switches
 * back.
 */
package app.apkinfo.ui;

import android.view.View;

public final class ToggleVisibilityListener implements View.OnClickListener {
    public final FileDetailDialog holder;

    public ToggleVisibilityListener(FileDetailDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.pathRow.setVisibility(View.GONE);
        holder.sizeRow.setVisibility(View.VISIBLE);
    }
}
