/*
 * Runs the batch rename for FieldFocusHandler's items in one of two modes picked by the dialog's
 * check boxes, then reports the result. Mode one (checkBox1) builds prefix + running number +
 * extension from edit1, edit2 and edit4; mode two (checkBox2) builds prefix + original base name +
 * extension from edit3 and edit4. Each successful rename is recorded as a sourceFile/updateFile
 * map, and both the old and new files are media-scanned. The map list and the original paths go
 * out in a ScanConfig, to dialogHolder when it is set and otherwise on the EventBus. With neither
 * box checked, only a hint is shown and the dialog stays open.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

import app.filemanager.ui.FileUtils;
import app.storage.file.HybridFile;
import app.ui.callback.ResultCallback;
import app.common.util.text.TextBuilder;
import filemanager.model.ScanConfig;
import filemanager.model.ScanItem;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class RenameConfirmListener implements View.OnClickListener {
    public final FieldFocusHandler owner;

    public RenameConfirmListener(FieldFocusHandler fieldFocusHandler) {
        this.owner = fieldFocusHandler;
    }

    @Override
    public final void onClick(View view) {
        FieldFocusHandler fieldFocusHandler = this.owner;
        // checkBox1 is tested first, so if both boxes are checked only the numbering mode runs.
        if (fieldFocusHandler.checkBox1.isChecked()) {
            // names is shared handler state; clearing it makes it hold only this run's original
            // paths.
            fieldFocusHandler.names.clear();
            String readText = TextBuilder.getText(fieldFocusHandler.edit1);
            ArrayList arrayList = new ArrayList();
            // Emptiness is captured once before the loop because readText is overwritten for each
            // item. Without this flag, the first item's derived base name would become the prefix
            // for every later file.
            boolean isEmpty = readText.isEmpty();
            // A blank start number means 1. Any other text must parse as an int, or
            // NumberFormatException is thrown before any file is renamed.
            int parseInt = fieldFocusHandler.edit2.getText().toString().trim().isEmpty() ? 1 : Integer.parseInt(fieldFocusHandler.edit2.getText().toString().trim());
            String readText2 = TextBuilder.getText(fieldFocusHandler.edit4);
            // The same one-time check for the extension field: when it is blank, each file keeps
            // its own extension.
            boolean isEmpty2 = readText2.isEmpty();
            int i = 0;
            for (ScanItem item : fieldFocusHandler.items) {
                // The original path is recorded even if this item's rename later fails.
                fieldFocusHandler.names.add(item.getPath());
                // A blank prefix takes the name without its extension, which is added below.
                if (isEmpty) {
                    readText = item.getName().contains(".") ? item.getName().substring(0, item.getName().lastIndexOf(".")) : item.getName();
                }
                if (isEmpty2) {
                    // lastIndexOf keeps the dot and only the last extension, so clip.part1.mp4
                    // gives .mp4; a name with no dot gets no extension.
                    readText2 = item.getName().contains(".") ? item.getName().substring(item.getName().lastIndexOf(".")) : "";
                }
                HybridFile hybridFile = item.info;
                String str = hybridFile.getParentFile().getPath() + File.separator;
                // Worked example: with edit1 "Trip", edit2 "7" and edit4 blank, items a.mp4 and
                // b.jpg become Trip7.mp4 and Trip8.jpg, each in its own folder.
                HybridFile hybridFile2 = new HybridFile(str + readText + parseInt + readText2);
                // On a name clash, fall back to a "(2)" suffix
                if (hybridFile2.exists()) {
                    // Only one fallback is built: if Trip7(2).mp4 also exists, renameTo is still
                    // attempted with that name.
                    hybridFile2 = new HybridFile(str + readText + parseInt + "(2)" + readText2);
                }
                if (hybridFile.renameTo(hybridFile2)) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("sourceFile", hybridFile);
                    hashMap.put("updateFile", hybridFile2);
                    arrayList.add(hashMap);
                    i++;
                    FileUtils.scanMedia(fieldFocusHandler.context, hybridFile);
                    FileUtils.scanMedia(fieldFocusHandler.context, hybridFile2);
                }
                // The number advances for every item, renamed or not, so a failure leaves a gap in
                // the sequence.
                parseInt++;
            }
            ScanConfig scanConfig = new ScanConfig(true);
            scanConfig.tags = fieldFocusHandler.names;
            scanConfig.count = 4;
            scanConfig.groups = arrayList;
            scanConfig.recursive = false;
            // A non-null dialogHolder receives the result instead of the EventBus; the two never
            // both receive it.
            ResultCallback resultCallback = fieldFocusHandler.dialogHolder;
            if (resultCallback != null) {
                resultCallback.onResult(scanConfig);
            } else {
                EventBus.getDefault().post(scanConfig);
            }
            // Full success shows the short message; otherwise the successes i and failures
            // items.size() - i are listed, so 3 renamed out of 5 reports 3 and 2.
            if (i == fieldFocusHandler.items.size()) {
                PopTip.show("重命名成功");
            } else {
                PopTip.show(TextBuilder.buildResultMessage("重命名成功：", i, "个，重命名失败：").append(fieldFocusHandler.items.size() - i).append("个").toString());
            }
        } else if (fieldFocusHandler.checkBox2.isChecked()) {
            fieldFocusHandler.names.clear();
            String readText3 = TextBuilder.getText(fieldFocusHandler.edit3);
            ArrayList arrayList2 = new ArrayList();
            boolean isEmpty3 = readText3.isEmpty();
            String readText4 = TextBuilder.getText(fieldFocusHandler.edit4);
            boolean isEmpty4 = readText4.isEmpty();
            int i2 = 0;
            for (ScanItem item2 : fieldFocusHandler.items) {
                fieldFocusHandler.names.add(item2.getPath());
                // A blank prefix adds nothing, so only the extension field can change the name.
                if (isEmpty3) {
                    readText3 = "";
                }
                if (isEmpty4) {
                    readText4 = item2.getName().contains(".") ? item2.getName().substring(item2.getName().lastIndexOf(".")) : "";
                }
                HybridFile hybridFile3 = item2.info;
                // The base name comes from the file itself with only its last extension dropped,
                // so a.b.mp4 keeps a.b.
                String name = hybridFile3.getName();
                if (name.contains(".")) {
                    name = name.substring(0, name.lastIndexOf("."));
                }
                String str2 = hybridFile3.getParentFile().getPath() + File.separator;
                // Worked example: edit3 "X_" and edit4 ".mkv" turn clip.mp4 into X_clip.mkv. With
                // both fields blank the target equals the source path, exists() is true, and
                // clip(2).mp4 is used instead.
                HybridFile hybridFile4 = new HybridFile(str2 + readText3 + name + readText4);
                // On a name clash, fall back to a "(2)" suffix
                if (hybridFile4.exists()) {
                    hybridFile4 = new HybridFile(str2 + readText3 + name + "(2)" + readText4);
                }
                if (hybridFile3.renameTo(hybridFile4)) {
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("sourceFile", hybridFile3);
                    hashMap2.put("updateFile", hybridFile4);
                    arrayList2.add(hashMap2);
                    i2++;
                    FileUtils.scanMedia(fieldFocusHandler.context, hybridFile3);
                    FileUtils.scanMedia(fieldFocusHandler.context, hybridFile4);
                }
            }
            // In this mode the message is shown before the ScanConfig is delivered, the reverse of
            // mode one's order.
            if (i2 == fieldFocusHandler.items.size()) {
                PopTip.show("重命名成功");
            } else {
                PopTip.show(TextBuilder.buildResultMessage("重命名成功：", i2, "个，重命名失败：").append(fieldFocusHandler.items.size() - i2).append("个").toString());
            }
            ScanConfig scanConfig2 = new ScanConfig(true);
            scanConfig2.tags = fieldFocusHandler.names;
            scanConfig2.count = 4;
            scanConfig2.groups = arrayList2;
            scanConfig2.recursive = false;
            ResultCallback resultCallback2 = fieldFocusHandler.dialogHolder;
            if (resultCallback2 != null) {
                resultCallback2.onResult(scanConfig2);
            } else {
                EventBus.getDefault().post(scanConfig2);
            }
        } else {
            PopTip.show("您还没有编辑过重命名参数");
            return;
        }
        // Reached only after one of the two modes has run, because the branch with neither box
        // checked returns early and leaves the dialog open.
        fieldFocusHandler.dialog.dismiss();
    }
}
