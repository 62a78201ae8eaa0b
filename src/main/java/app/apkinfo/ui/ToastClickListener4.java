/*
 * Displays the tip_coming_soon string through PopTip, then dismisses the owning popup. It reads
 * only the popup's context and popupWindow fields.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

public final class ToastClickListener4 implements View.OnClickListener {
    public final ApkActionPopup owner;

    public ToastClickListener4(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;
        PopTip.show(ownerVar.context.getString(R.string.tip_coming_soon));
        ownerVar.popupWindow.dismiss();
    }
}
