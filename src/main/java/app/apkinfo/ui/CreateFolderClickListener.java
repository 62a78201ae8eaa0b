/*
 * Creates a folder, named by the dialog's input, inside the directory held in holder.text. On
 * success it posts a NamedValue with code 1 and the name on the default EventBus, shows a tip and
 * closes the dialog. If the folder already exists or creation fails, it shows an error tip and
 * leaves the dialog open for another try.
 */
package app.apkinfo.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.util.text.TextBuilder;
import app.media.load.AppConstants;
import app.storage.file.HybridFile;
import com.kongzue.dialogx.dialogs.PopTip;
import filemanager.model.NamedValue;
import org.greenrobot.eventbus.EventBus;

import java.io.File;

public final class CreateFolderClickListener implements View.OnClickListener {
    public final ConfirmInputDialog holder;

    public CreateFolderClickListener(ConfirmInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        String name = TextBuilder.getText(holder.inputView);
        String text = "";
        // An empty input returns silently and keeps the dialog open.
        if (TextUtils.equals(name,text)) return;
        String path = holder.text;
        String separator = File.separator;
        // The directory and name are joined with the platform separator, so path /sdcard and name
        // A give /sdcard/A.
        HybridFile dir = new HybridFile(path + separator + name);
        // 1: created, 2: already exists, 3: failed
        int result;
        if (dir.exists()) {
            Log.w(AppConstants.TAG, "The directory [ " + path + " ] has already exists");
            result = 2;
        } else {
            if (!path.endsWith(separator)) {
                path = path + separator;
            }
            if (dir.mkdirs()) {
                Log.d(AppConstants.TAG, "create directory [ " + path + " ] success");
                result = 1;
            } else {
                Log.e(AppConstants.TAG, "create directory [ " + path + " ] failed");
                result = 3;
            }
        }
        // Only success returns early; both failure codes fall through to show their own tip text.
        switch (result){
            case 3 -> text = "操作失败";
            case 1 -> {
                EventBus.getDefault().post(new NamedValue(1, name));
                PopTip.show("创建文件成功");
                holder.dialog.dismiss();
                return;
            }
            case 2 -> text = "操作失败,该文件已存在";
            default -> {
                return;
            }
        }
        PopTip.show(text);
    }
}
