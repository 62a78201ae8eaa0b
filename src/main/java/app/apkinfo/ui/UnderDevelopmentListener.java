/*
 * Answers a tap on an action that has no behaviour yet: shows a short tip saying it is in
 * development and closes the bottom dialog.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

import java.util.Objects;

public final class UnderDevelopmentListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public UnderDevelopmentListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        // Throws NullPointerException if owner is null, before any tip is shown.
        Objects.requireNonNull(bottomDialogHolder);
        PopTip.show("开发中~");
        bottomDialogHolder.dialog.dismiss();
    }
}
