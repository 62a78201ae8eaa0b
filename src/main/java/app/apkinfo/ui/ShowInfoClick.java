package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

// OnClickListener: shows a string resource as a PopTip, then closes the popup.
public final class ShowInfoClick implements View.OnClickListener {
    public final ApkActionPopup owner;

    @Override public final void onClick(View v) {
        ApkActionPopup vm = owner;
        // The message comes from a string resource looked up through the popup's context.
        PopTip.show(vm.context.getString(R.string.tip_coming_soon));
        // The popup closes after the tip is shown.
        vm.popupWindow.dismiss();
    }

    public ShowInfoClick(ApkActionPopup o) { owner = o; }
}
