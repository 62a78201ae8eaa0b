/*
 * Holds state for a details dialog on a folder. The constructor shows dialog_details through a
 * DetailsDialogBinder given this object. Scan runnables accumulate into totalSize and counts on
 * sizeExecutor and countExecutor and post their results to handler. The handler puts message 1, a
 * Long size, into sizeView and message 2, the counts array, into countView.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.concurrent.ThreadPoolExecutor;

import app.apkinfo.R;
import app.media.load.FileUtils;
import app.storage.file.HybridFile;

public class FileStatsDialog {

    public Context context;
    public HybridFile root;

    public long totalSize;
    // [0] = directories, [1] = files
    public int[] counts = new int[2];

    public String title;

    /**
     * Not assigned in this class; the scan runnables use each executor both to queue subdirectory
     * scans and as the lock for totalSize or counts.
     */
    public ThreadPoolExecutor sizeExecutor;
    public ThreadPoolExecutor countExecutor;
    public FileStatsDialog(Context context , HybridFile root , String title) {
        this.context = context;
        this.root = root;
        this.title = title;
        app.filemanager.ui.FileUtils.showCustomDialog(R.layout.dialog_details, new DetailsDialogBinder(this));
    }

    /**
     * Built during field initialization, so it uses the looper of the thread constructing the
     * dialog; sizeView and countView must be set before its first message arrives.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 1) {
                long size = (Long) msg.obj;
                // Shows the formatted size and then the raw byte count passed through
                // formatNumberWithCommas, followed by 字节 (bytes).
                sizeView.setText(app.media.load.FileUtils.formatFileSize(size) + " (" + FileUtils.formatNumberWithCommas(String.valueOf(size)) + "字节)");
            } else if (msg != null && msg.what == 2) {
                int[] data = (int[]) msg.obj;
                // Puts files (index 1) before directories (index 0), e.g. "12个文件、 3个目录" for 12
                // files and 3 directories.
                countView.setText(data[1] + "个文件、" + " " + data[0] + "个目录");
            }
        }
    };

    public MessageDialog dialog;

    public TextView titleView;
    public TextView pathView;
    public TextView sizeView;
    public TextView typeView;
    public TextView statusView;
    public TextView timeView;
    public TextView countView;
    public TextView extraView;
    public TextView footerView;
}
