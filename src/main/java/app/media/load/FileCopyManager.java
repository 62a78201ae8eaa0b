package app.media.load;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.Settings;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import app.storage.file.HybridFile;

/**
 * Copies files and folders through HybridFile's streams (so folders under Android/data go through
 * SAF) and counts them for the caller's handler: each finished file sends what 0 with the count in
 * obj.
 * It also starts the two system screens that grant what the copies and sizes need.
 */
public class FileCopyManager {
    public static final String ANDROID_DATA_TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
    public final Activity activity;
    public Handler handler;
    public int copiedCount;
    public boolean cancelled;

    public FileCopyManager(Activity activity) {
        this.activity = activity;
    }

    public void copyDocument(HybridFile source, HybridFile target) {
        if (cancelled) {
            return;
        }
        // A folder is made at the target and its children copied into it, each file counted.
        if (source.isDirectoryCached()) {
            target.mkdirs();
            HybridFile[] children = source.listFilesFresh();
            if (children != null) {
                for (HybridFile child : children) {
                    copyDocument(child, new HybridFile(new File(target.file, child.getName())));
                }
            }
            return;
        }
        int n = 0;
        try (InputStream in = source.openInputStream(activity); OutputStream out = target.openOutputStream(activity)) {
            byte[] buffer = new byte[64 * 1024];
            for (n = in.read(buffer); n > 0 && !cancelled; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Cancel cut the copy short: its partial target goes and it isn't counted.
        if (n > 0) {
            target.delete();
            return;
        }
        int count;
        synchronized (this) {
            count = ++copiedCount;
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, count));
        }
    }

    /** The system folder picker, opened on primary storage's Android/data. */
    public void openTreePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(ANDROID_DATA_TREE.replace("/tree/", "/document/")));
        }
        activity.startActivityForResult(intent, 11);
    }

    /** The usage-access settings screen; the result comes back with request code 1024. */
    public void requestUsageStatsPermission() {
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1024);
    }
}
