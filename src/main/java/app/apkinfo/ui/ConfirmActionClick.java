/*
 * Reads and updates the state of the CopyProgressDialog it is built with: the selected
 * sourceFiles, the listed fileItems, currentPath, the copy counters and flags, and the result
 * callback. For the executor path, the shared counters are reset and a fresh progress holder is
 * built before any task is submitted, so every task starts from that state. Move results go back
 * through resultCallback, or as a ScanConfig posted on the event bus when no callback is set.
 */
package app.apkinfo.ui;

import android.net.Uri;
import android.view.View;

import app.filemanager.ui.FileUtils;
import filemanager.model.ProgressDialogHolder;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import app.storage.file.HybridFile;
import app.storage.file.SafDocument;
import com.garronex.filemanager.bean.FileBookMarkBean;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

// OnClickListener for the confirm button, routed by mode:
// 1 copies the selection into the current directory (a single small file
// directly, everything else on the executor with a progress dialog),
// 2 moves the selection by renaming and reports the moved paths,
// 3 saves a bookmark for every checked item.
// Modes 2 and 3 close the bottom sheet afterwards.
public final class ConfirmActionClick implements View.OnClickListener {
    /**
     * The dialog whose fields every branch reads and changes; it is set once by the constructor.
     */
    public final CopyProgressDialog owner;

    @Override public final void onClick(View v) {
        CopyProgressDialog vm = owner;
        if (vm.mode == 1) {
            // The direct path is taken only for exactly one item whose index is not 1 and whose
            // size is under 524288000 bytes (500 × 1024 × 1024). Example: one 10 MB file with
            // index 3 is copied directly, while two files, or one 600 MB file, go to the executor.
            if (vm.sourceFiles.size() != 1 || vm.sourceFiles.get(0).index == 1 || vm.sourceFiles.get(0).size >= 524288000L) {
                // These values live on the dialog object and keep whatever an earlier confirm left
                // in them, so they are cleared here before the new tasks read them.
                vm.fileCount = 0;
                vm.totalSize = 0L;
                vm.copyManager.copiedCount = 0;
                vm.copyManager.cancelled = false;
                vm.paused = false;
                vm.finished = false;
                vm.stopped = false;
                vm.progressViews = new ProgressDialogHolder(0L, 0);
                vm.progressViews.dialog.setCancelable(false);
                vm.progressViews.pathView.setOnClickListener(new ConfirmDismissListener(vm));
                for (ScanItem f : vm.sourceFiles) {
                    HybridFile source = f.info;
                    // One task is submitted per selected item, and all of them share vm's counters
                    // and progressViews.
                    vm.executor.execute(new ScanRunnable(vm, source));
                }
            } else {
                vm.paused = true;
                WaitDialog.show("Please Wait!");
                ScanItem f = vm.sourceFiles.get(0);
                String dest = vm.currentPath.getPath() + File.separator + f.getName();
                HybridFile source = f.info;
                HybridFile target = new HybridFile(dest);
                // This runs on the thread that delivered the click, so the wait dialog stays up
                // until the copy call returns.
                vm.copyManager.copyDocument(source, target);
                FileUtils.scanMedia(vm.context, vm.currentPath);
                TipDialog.show("Success!", WaitDialog.TYPE.SUCCESS);
            }
        } else {
            if (vm.mode == 2) {
                int success = 0;
                // set when a target lies in Android/data; the summary is then skipped
                boolean restricted = false;
                // Each entry maps targetPath and sourcePath for one renamed item, in selection
                // order.
                ArrayList mapList = new ArrayList<>();
                for (ScanItem f : vm.sourceFiles) {
                    String dest = vm.currentPath.getPath() + File.separator + f.getName();
                    File sFile = new File(f.getPath());
                    File dFile = new File(dest);
                    if (dFile.exists()) {
                        // This adds one "(2)" suffix before the last dot of the name: ".../a.txt" becomes
                        // ".../a(2).txt", and ".../a" becomes ".../a(2)". If that name also
                        // exists, renameTo fails and the item counts as not moved.
                        dest = dest.lastIndexOf(".") > dest.lastIndexOf(File.separator) ? (dest.substring(0, dest.lastIndexOf(".")) + "(2)" + dest.substring(dest.lastIndexOf("."))) : (dest + "(2)");
                        dFile = new File(dest);
                    }
                    Uri uri = null;
                    SafDocument document = f.info.document;
                    if (document != null) {
                        uri = document.uri;
                    }
                    // An item with a SAF uri, or a target under androidDataPath, stops the loop.
                    // Items renamed before it stay moved, no summary or callback follows, and the
                    // sheet is still dismissed below.
                    if (uri != null && dest.contains(vm.androidDataPath) || uri != null || dest.contains(vm.androidDataPath)) {
                        FileUtils.showLongToast("仅支持剪切到非Android/data文件,Android/data权限访问受限,后续版本会迭代该功能");
                        restricted = true;
                        break;
                    }
                    // renameTo reports failure by returning false, so such an item is left out of
                    // success and mapList.
                    if (sFile.renameTo(dFile)) {
                        HashMap map = new HashMap<>();
                        map.put("targetPath", dest);
                        map.put("sourcePath", f.getPath());
                        mapList.add(map);
                        success++;
                    }
                }
                if (!restricted) {
                    // Example: with 3 items and 2 renamed, the message reports 2 moved and 1
                    // failed.
                    PopTip.show(success == vm.sourceFiles.size() ? "文件移动完成" : ("文件移动完成:" + success + "个,文件移动失败:" + (vm.sourceFiles.size() - success) + "个"));
                    if (vm.resultCallback != null) {
                        ScanConfig targetFiles = new ScanConfig(true);
                        targetFiles.rows = mapList;
                        targetFiles.count = 2;
                        targetFiles.recursive = true;
                        vm.resultCallback.onResult(targetFiles);
                    } else {
                        ScanConfig targetFiles = new ScanConfig(false);
                        targetFiles.message = "";
                        targetFiles.refresh = true;
                        targetFiles.recursive = true;
                        org.greenrobot.eventbus.EventBus.getDefault().post(targetFiles);
                    }
                }
            } else if (vm.mode == 3) {
                // save a bookmark for every checked item
                int hiddenSize = 0;
                // Bookmarks are taken from fileItems, the listed entries, not from sourceFiles,
                // and the flag tested is hidden.
                for (int i = 0; i < vm.fileItems.size(); i++) {
                    if (vm.fileItems.get(i).hidden) {
                        hiddenSize++;
                        String filePath = vm.fileItems.get(i).getPath();
                        ScanItem scanItem = vm.fileItems.get(i);
                        // Any bookmark stored for this path is removed before the new one is
                        // saved.
                        FileUtils.deleteBookmarkByPath(filePath);
                        FileBookMarkBean bookMark = new FileBookMarkBean();
                        bookMark.setPath(filePath);
                        bookMark.save();
                    }
                }
                // When nothing is flagged, the tip is shown and the early return keeps the sheet
                // open.
                if (hiddenSize == 0) {
                    PopTip.show(vm.context.getString(R.string.tip_nothing_selected));
                    return;
                }
                vm.resultCallback.onResult(true);
            } else return;
            vm.bottomDialog.dismiss();
        }
    }

    public ConfirmActionClick(CopyProgressDialog o) { owner = o; }
}
