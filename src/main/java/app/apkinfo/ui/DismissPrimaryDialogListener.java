package app.apkinfo.ui;

import android.view.View;

public final class DismissPrimaryDialogListener implements View.OnClickListener {
    public final ItemDialogHolder owner;

    public DismissPrimaryDialogListener(ItemDialogHolder itemDialogHolder) {
        owner = itemDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        // Only closes the item dialog; nothing is sent to any callback.
        owner.dialog.dismiss();
    }
}
