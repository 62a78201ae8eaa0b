/*
 * Shows a second message dialog titled "关联应用" with the app_relation_tips string resource and a
 * "我懂了" button, wired to a DismissClickListener built on the same picker; the picker's own dialog
 * stays open.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

public final class RelatedAppInfoClickListener implements View.OnClickListener {
    @NonNull
    public final RelatedAppPicker owner;

    public RelatedAppInfoClickListener(@NonNull RelatedAppPicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        @NonNull final RelatedAppPicker state = this.owner;
        @NonNull final String msg = state.context.getResources().getString(R.string.app_relation_tips);
        MessageDialog.show("关联应用", msg, "我懂了").setOkButtonClickListener(new DismissClickListener(state));
    }
}
