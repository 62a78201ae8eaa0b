/*
 * Closes the owner's bottom dialog without sending any result, callback call or EventBus event.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public DismissListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
