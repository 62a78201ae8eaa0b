/*
 * Closes the sort dialog without delivering the mode, so neither its callback nor the EventBus
 * hears of the choice.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissRadioListener implements View.OnClickListener {
    public final SortDialog owner;

    public DismissRadioListener(SortDialog sortDialog) {
        this.owner = sortDialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
