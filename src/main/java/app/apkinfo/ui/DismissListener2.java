/*
 * Closes the FileBrowserDialog's bottom dialog on click without calling its result callback.
 */
package app.apkinfo.ui;

import android.view.View;

public final class DismissListener2 implements View.OnClickListener {
    public final FileBrowserDialog owner;

    public DismissListener2(FileBrowserDialog fileBrowserDialog) {
        this.owner = fileBrowserDialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.bottomDialog.dismiss();
    }
}
