/*
 * Collects folders on disk that belong to the host's app package and hands them to the host's
 * handler. Matches come from two places. The first is related-app entries whose decrypted package
 * name equals the lowercased package; these are resolved under rootPath and kept only if they
 * exist. The second is children of Android/data whose lowercase name equals it. The list, possibly
 * empty, is posted as message 1, so the handler's thread receives it.
 */
package app.ui.analysis;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.storage.files.crypto.Decryptor;
import app.common.util.text.TextBuilder;
import app.filemanager.ui.AppStartup;
import app.storage.file.HybridFile;
import filemanager.model.FileMatchBean;
import filemanager.model.ScanItem;

public class FileScanTask implements Runnable {
    public final StorageChartDialog dialogHost;

    @Override
    public void run() {
        List<ScanItem> dataList = new ArrayList<>();

        List<FileMatchBean> relatedApps = AppStartup.relatedApps;
        // Lowercasing makes the Android/data match ignore case, e.g. com.Example.App matches a
        // folder named com.example.app; decrypted names must already be lowercase to match.
        String pkgName = dialogHost.presenter.packageName.toLowerCase();

        for (FileMatchBean needle : relatedApps) {
            if (TextUtils.equals(Decryptor.getInstance().decrypt(needle.pkgName, AppStartup.cipher.cipher), pkgName)) {
                // rootPath ends with a separator, so the entry's relative path is appended
                // directly.
                HybridFile hybridFile = new HybridFile(dialogHost.rootPath + needle.path);
                if (hybridFile.existsCached()) {
                    ScanItem scanItem = new ScanItem();
                    scanItem.info = hybridFile;
                    scanItem.label = dialogHost.presenter.title;
                    dataList.add(scanItem);
                }
            }
        }

        HybridFile hybridFile3 = new HybridFile(TextBuilder.concat(new StringBuilder(), dialogHost.rootPath, "Android/data"));
        for (HybridFile hybridFile : hybridFile3.listFilesFresh()) {
            if (TextUtils.equals(hybridFile.getLowerName(), pkgName)) {
                ScanItem scanItem = new ScanItem();
                scanItem.info = hybridFile;
                scanItem.label = dialogHost.presenter.title;
                dataList.add(scanItem);
            }
        }

        Message message = dialogHost.uiHandler.obtainMessage();
        message.what = 1;
        message.obj = dataList;
        dialogHost.uiHandler.sendMessage(message);
    }

    public FileScanTask(final StorageChartDialog storageChartDialog) {
        this.dialogHost = storageChartDialog;
    }
}
