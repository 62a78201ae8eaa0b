/*
 * Copies the path of the stats dialog's root file to the clipboard as plain text. It then
 * dismisses the dialog that DetailsDialogBinder stored in holder.dialog and shows a confirmation
 * tip.
 */
package app.apkinfo.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

public final class CopyPathListener implements View.OnClickListener {
    public final FileStatsDialog holder;

    public CopyPathListener(FileStatsDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager manager = (ClipboardManager) holder.context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("Label", holder.root.getPath()));
        holder.dialog.dismiss();
        PopTip.show("文件路径已复制到剪贴板");
    }
}
