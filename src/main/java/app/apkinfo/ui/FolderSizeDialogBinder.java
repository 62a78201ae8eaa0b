/*
 * Sets up the folder-size dialog by storing the MessageDialog and three labels on the shared
 * FolderSizeDialog, creating two thread pools and walking the item list. Only items whose hidden
 * flag is true take part. Each directory among them gets a SizeCalculator on one pool and a
 * FileCountCalculator on the other. Each plain file adds its length to totalSize and one to
 * counts[1]. The labels are written here only when no directory was queued.
 */
package app.apkinfo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.common.util.text.TextBuilder;
import app.media.load.FileUtils;
import app.media.load.ThreadPoolConfig;
import app.storage.file.HybridFile;
import app.ui.callback.DialogClickListener;
import filemanager.model.ScanItem;

public final class FolderSizeDialogBinder implements DialogClickListener {

    @NonNull
    public final FolderSizeDialog owner;

    public FolderSizeDialogBinder(@NonNull final FolderSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View v) {
        @NonNull
        final FolderSizeDialog state = this.owner;
        state.dialog = messageDialog;
        // Both pools use ThreadPoolConfig.poolSize for core and maximum threads with an unbounded
        // queue, so extra tasks wait in the queue rather than being rejected while the pool runs;
        // CallerRunsPolicy applies only to a rejected submission.
        state.sizeExecutor = new ThreadPoolExecutor(
                ThreadPoolConfig.poolSize,
                ThreadPoolConfig.poolSize,
                1000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
        // Even core threads exit after 1000 ms idle, so each pool gives its threads back once its
        // queued work is done.
        state.sizeExecutor.allowCoreThreadTimeOut(true);
        state.countExecutor = new ThreadPoolExecutor(
                ThreadPoolConfig.poolSize,
                ThreadPoolConfig.poolSize,
                1000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
        state.countExecutor.allowCoreThreadTimeOut(true);
        state.sizeView = v.findViewById(R.id.folder_size_label1);
        state.countView = v.findViewById(R.id.folder_size_label2);
        state.pathView = v.findViewById(R.id.folder_size_label3);

        state.pathView.setOnClickListener(new FolderSizeCloseClickListener(state));
        // Directories are measured on the executors; plain files are summed right here.
        boolean countFile = true;
        @NonNull
        Iterator<ScanItem> iterator = state.files.iterator();
        while (iterator.hasNext()) {
            @NonNull
            ScanItem item = iterator.next();
            if (item.hidden) {
                @NonNull
                HybridFile hybridFile = item.info;
                if (hybridFile.isDirectory()) {
                    state.sizeExecutor.execute(new SizeCalculator(state, hybridFile));
                    state.countExecutor.execute(new FileCountCalculator(state, hybridFile));
                    countFile = false;
                } else {
                    state.totalSize += hybridFile.length();
                    state.counts[1]++;
                }
            }
        }

        // Example: two selected files of 100 and 300 bytes and no directories leave countFile
        // true, add 400 to totalSize and 2 to counts[1], and both labels are written at once; a
        // single directory sets it false and this method leaves the labels untouched.
        if (countFile) {
            @NonNull
            TextView label = state.sizeView;
            @NonNull
            final StringBuilder builder = new StringBuilder();
            TextBuilder.appendSizeText(state.totalSize, builder, " (");
            builder.append(FileUtils.formatNumberWithCommas(String.valueOf(state.totalSize))).append("字节)");
            label.setText(builder.toString());
            label = state.countView;
            label.setText(state.counts[1] + "个文件、 " + state.counts[0] + "个目录");
        }
    }
}
