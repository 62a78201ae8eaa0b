/*
 * Closes the owning SimpleInfoDialog's message dialog on click and changes no other state; the
 * dialog field must already be set.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class DialogDismissClickListener implements View.OnClickListener {
    @NonNull
    public final SimpleInfoDialog owner;

    public DialogDismissClickListener(@NonNull SimpleInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
