/*
 * Walks the scanner's items and checks each with scanEntries. For every item that leaves hasIssue
 * false, it creates the file and any missing parent directories and writes a fixed UTF-8 text into
 * it. Flagged items and writes that throw IOException are counted as failures and reported in one
 * PopTip. The collected names and files go out as a ScanResultBean, to the scanner's listener or
 * else the default EventBus, and then the stored dialog is dismissed.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.storage.file.HybridFile;
import filemanager.model.ScanItem;
import filemanager.model.ScanResultBean;
import org.greenrobot.eventbus.EventBus;

public final class BlockGenerateClickListener implements View.OnClickListener {
    public final ApkTreeScanner owner;

    public BlockGenerateClickListener(ApkTreeScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkTreeScanner ownerVar = owner;

        // Cleared first so the result holds only this click's files, not those from an earlier
        // click.
        ownerVar.names.clear();
        ownerVar.files.clear();
        int count = 0;

        for (ScanItem item : ownerVar.items) {
            // Cleared before each scanEntries call and read after it, so a true value from one
            // item never carries over to the next.
            ownerVar.hasIssue = false;
            ownerVar.scanEntries(item.info);
            if (!ownerVar.hasIssue) {
                HybridFile file = new HybridFile(item.getPath());
                HybridFile parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                try {
                    file.create();
                    // When create throws nothing but the file still does not exist, no text is
                    // written, yet the file is still added below.
                    if (file.exists()) {
                        OutputStream stream = file.openOutputStream(ownerVar.context);
                        try {
                            stream.write("阻止文件生成".getBytes(StandardCharsets.UTF_8));
                            stream.flush();
                        } finally {
                            // Closing in finally releases the stream even when write or flush
                            // throws.
                            stream.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    count++;
                    continue;
                }

                // The file is added to the results only when writing did not throw an IOException above.
                ownerVar.names.add(file.getName());
                ownerVar.files.add(file);
            } else {
                count++;
            }
        }

        // For example, 2 failures out of 5 items shows "2 个文件阻止失败"; with zero failures no tip
        // appears.
        if (count != 0) {
            PopTip.show(count + " 个文件阻止失败");
        }

        // A result is delivered even when every item failed, holding empty lists.
        ScanResultBean result = new ScanResultBean(ownerVar.names);
        result.results = ownerVar.files;
        if (ownerVar.listener != null) {
            ownerVar.listener.onResult(result);
        } else {
            EventBus.getDefault().post(result);
        }

        ownerVar.dialog.dismiss();
    }
}
