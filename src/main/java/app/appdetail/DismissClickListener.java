/*
 * Closes the PopupDialog it was built with whenever the clicked view is tapped.
 */
package app.appdetail;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PopupDialog dialog;

    public DismissClickListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
