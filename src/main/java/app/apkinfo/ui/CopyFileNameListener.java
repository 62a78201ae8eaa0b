/*
 * Copies the holder's node name to the system clipboard as plain text, shows a short confirmation
 * tip and closes the bottom dialog.
 */
package app.apkinfo.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

public final class CopyFileNameListener implements View.OnClickListener {
    public final BottomDialogHolder owner;

    public CopyFileNameListener(BottomDialogHolder bottomDialogHolder) {
        this.owner = bottomDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomDialogHolder bottomDialogHolder = this.owner;
        ((ClipboardManager) bottomDialogHolder.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", bottomDialogHolder.node.getName()));
        PopTip.show("文件名称已复制到剪贴板");
        bottomDialogHolder.dialog.dismiss();
    }
}
