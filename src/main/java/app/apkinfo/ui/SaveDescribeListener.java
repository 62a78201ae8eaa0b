/*
 * Saves the typed description for every item in owner.items into the LitePal FileDescribeBean
 * table. It then notifies with an EmptyBean and closes the dialog.
 */
package app.apkinfo.ui;

import android.text.TextUtils;
import android.view.View;

import com.garronex.filemanager.bean.FileDescribeBean;

import app.common.util.text.TextBuilder;
import app.ui.callback.ResultCallback;
import filemanager.model.EmptyBean;
import filemanager.model.ScanItem;

import org.litepal.LitePal;

public final class SaveDescribeListener implements View.OnClickListener {
    public final RenameDialogHelper owner;

    public SaveDescribeListener(RenameDialogHelper describeEditHolder) {
        owner = describeEditHolder;
    }

    @Override
    public final void onClick(View view) {
        String inputText = TextBuilder.getText(owner.input);
        // An empty input does nothing and leaves the dialog open.
        if (!TextUtils.equals(inputText, "")) {
            for (ScanItem next : owner.items) {
                // Replace any earlier description stored for this path
                String path = next.getPath();
                // Deleting first keeps one row per path, even when the same path appears twice in
                // items.
                LitePal.deleteAll(FileDescribeBean.class, "path = ?", path);
                FileDescribeBean fileDescribeBean = new FileDescribeBean();
                fileDescribeBean.setDescribe(inputText);
                fileDescribeBean.setPath(path);
                fileDescribeBean.save();
            }
            // The EmptyBean goes to owner.callback when that is set, otherwise to the default
            // EventBus.
            EmptyBean event = new EmptyBean();
            ResultCallback resultCallback = owner.callback;
            if (resultCallback != null) {
                resultCallback.onResult(event);
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
            owner.dialog.dismiss();
        }
    }
}
