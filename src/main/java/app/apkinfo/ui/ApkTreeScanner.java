/*
 * Holds a selection of scanned items and deletes directory trees, recording whether any single
 * deletion failed. The constructor copies the items and shows the dialog_block layout through
 * BlockDialogBinder; scanEntries removes a directory's files, recurses into subdirectories, then
 * removes the directory.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.widget.TextView;

import app.R;
import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;
import app.storage.file.HybridFile;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class ApkTreeScanner {
    public List<ScanItem> items = new ArrayList<>();
    public List<String> names = new ArrayList<>();
    public List<HybridFile> files = new ArrayList<>();
    public MessageDialog dialog;
    public TextView titleView;
    public TextView messageView;
    public Context context;
    public ResultCallback listener;
    public boolean hasIssue;

    public ApkTreeScanner(Context context, List<ScanItem> files) {
        this.context = context;
        // Items are added one by one, so later changes to the caller's list do not reach items.
        for (ScanItem item : files) {
            this.items.add(item);
        }
        FileUtils.showCustomDialog(R.layout.dialog_block, new BlockDialogBinder(this));
    }

    // 递归删除目录及其内容, 有删除失败时置 hasIssue
    public void scanEntries(HybridFile file) {
        HybridFile[] entries = file.listFilesFresh();
        // A missing path or a plain file returns with nothing deleted and hasIssue unchanged.
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        if (entries != null && entries.length > 0) {
            for (HybridFile entry : entries) {
                if (entry.isFile()) {
                    if (!entry.delete()) {
                        hasIssue = true;
                    }
                } else {
                    scanEntries(entry);
                }
            }
        }
        // Attempted even after a child failed, so a failure never stops the walk, it only sets the
        // flag.
        if (!file.delete()) {
            hasIssue = true;
        }
    }
}
