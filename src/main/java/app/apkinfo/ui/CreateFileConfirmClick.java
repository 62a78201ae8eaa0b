/*
 * The outcome is kept as a code: 1 for created, 2 for already existing and 3 for any failure. Only
 * the mapping at the end turns it into a tip. Only code 1 posts the event and closes the dialog,
 * so on 2 or 3 the user can edit the name and try again.
 */
package app.apkinfo.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import filemanager.model.NamedValue;
import app.media.load.AppConstants;
import app.storage.file.HybridFile;
import com.kongzue.dialogx.dialogs.PopTip;

import java.io.File;

// "Create" button of InputDialog: when the typed name is non-empty, creates a
// file with that name inside the dialog's directory (vm.text), creating
// missing parent directories first. On success it posts a NamedValue with
// operation 1 and the new name on the event bus and closes the dialog;
// otherwise a failure PopTip is shown.
public final class CreateFileConfirmClick implements View.OnClickListener {
    public final InputDialog state;

    @Override public final void onClick(View v) {
        InputDialog vm = state;
        String name = vm.inputView.getText().toString();
        // An empty name returns silently with the dialog still open; a name made only of spaces
        // passes this check.
        if (TextUtils.equals(name, "")) return;
        // Example: text "/x/Docs" and name "a.txt" give "/x/Docs/a.txt". A name such as
        // "sub/b.txt" puts the file in a subfolder that may not exist yet.
        String target = vm.text + File.separator + name;
        HybridFile f = new HybridFile(target);
        int result;
        if (f.exists()) {
            Log.e(AppConstants.TAG, "The file [ " + vm.text + " ] has already exists");
            result = 2;
        } else if (target.endsWith(File.separator)) {
            Log.e(AppConstants.TAG, "The file [ " + target + " ] can not be a directory");
            result = 3;
        } else {
            // The parent is checked because a name containing separators can point into folders
            // that do not exist yet; if mkdirs fails, the file is not attempted.
            if (!f.getParentFile().exists()) {
                Log.d(AppConstants.TAG, "creating parent directory...");
                if (!f.getParentFile().mkdirs()) {
                    Log.e(AppConstants.TAG, "created parent directory failed.");
                    result = 3;
                } else {
                    // Exceptions from create are caught and turned into code 3.
                    try {
                        if (f.create()) {
                            Log.i(AppConstants.TAG, "create file [ " + vm.text + " ] success");
                            result = 1;
                        } else {
                            result = 3;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(AppConstants.TAG, "create file [ " + vm.text + " ] failed");
                        result = 3;
                    }
                }
            } else {
                try {
                    if (f.create()) {
                        Log.i(AppConstants.TAG, "create file [ " + vm.text + " ] success");
                        result = 1;
                    } else {
                        result = 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(AppConstants.TAG, "create file [ " + vm.text + " ] failed");
                    result = 3;
                }
            }
        }
        if (result == 2) {
            PopTip.show("操作失败,该文件已存在");
        } else if (result == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue(1, name));
            PopTip.show("创建文件成功");
            vm.dialog.dismiss();
        } else if (result == 3) {
            PopTip.show("操作失败");
        }
    }

    public CreateFileConfirmClick(InputDialog o) { state = o; }
}
