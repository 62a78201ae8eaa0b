/*
 * Renames the selected item to the typed name inside its parent folder, reports the change, shows
 * the outcome in a tip and closes the dialog. An empty name does nothing and keeps the dialog
 * open. An existing target name shows "文件名已存在" and skips the rename.
 */
package app.apkinfo.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kongzue.dialogx.dialogs.PopTip;

import java.io.File;

import app.common.util.text.TextBuilder;
import app.filemanager.ui.FileUtils;
import app.storage.file.HybridFile;
import app.ui.callback.ResultCallback;
import org.greenrobot.eventbus.EventBus;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;

public final class RenameConfirmClickListener implements View.OnClickListener {
    @NonNull
    public final SearchDialogState owner;

    public RenameConfirmClickListener(@NonNull SearchDialogState owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        @NonNull final SearchDialogState state = this.owner;
        @NonNull final String name = TextBuilder.getText(state.searchEdit);
        if (!TextUtils.equals(name, "")) {
            @NonNull final ScanItem scanItem = state.selectedItem;
            @NonNull final HybridFile hybridFile = scanItem.info;

            // Example: /sdcard/a.txt with the input b.txt gives /sdcard/b.txt, keeping the parent
            // folder and replacing only the name.
            @NonNull final String concatPath = TextBuilder.concat(hybridFile.getParentFile().getPath() + File.separator, name);
            @NonNull final HybridFile hybridFile2 = new HybridFile(concatPath);

            String text;
            if (!hybridFile2.exists()) {
                boolean renamed = hybridFile.renameTo(hybridFile2);
                // The ScanConfig is filled before the result is known but is delivered only when
                // renameTo succeeds, carrying count 4, the dialog's pathFilter and the new file as
                // info.
                @NonNull final ScanConfig config = new ScanConfig(false);
                config.path = state.pathFilter;
                config.count = 4;
                config.info = hybridFile2;
                config.recursive = false;
                if (renamed) {
                    @Nullable final ResultCallback<Object> callback = state.dialogHolder;
                    if (callback != null) {
                        callback.onResult(config);
                    } else {
                        EventBus.getDefault().post(config);
                    }
                    // The old file and then the new one go through scanMedia, after the change has
                    // been reported.
                    FileUtils.scanMedia(state.context, hybridFile);
                    FileUtils.scanMedia(state.context, hybridFile2);
                    text = "重命名成功";
                } else {
                    text = "重命名失败";
                }
            } else {
                text = "文件名已存在";
            }
            PopTip.show(text);
            @NonNull final SearchDialogState dialog = this.owner;
            dialog.dialog.dismiss();
        }
    }
}
