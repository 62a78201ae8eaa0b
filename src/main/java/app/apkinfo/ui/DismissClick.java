/*
 * Holds the CopyProgressDialog and dismisses its bottomDialog on each click; nothing else is
 * reset.
 */
package app.apkinfo.ui;

import android.view.View;

// OnClickListener: closes the bottom sheet.
public final class DismissClick implements View.OnClickListener {
    public final CopyProgressDialog owner;

    @Override public final void onClick(View v) { owner.bottomDialog.dismiss(); }

    public DismissClick(CopyProgressDialog o) { owner = o; }
}
