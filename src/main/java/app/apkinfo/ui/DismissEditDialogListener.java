/*
 * Closes the RenameDialogHelper's dialog when tapped; EditDescribeBinder attaches it to the title
 * view.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissEditDialogListener implements View.OnClickListener {
    public final RenameDialogHelper owner;

    public DismissEditDialogListener(RenameDialogHelper describeEditHolder) {
        owner = describeEditHolder;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss();
    }
}
