/*
 * Opens the package information dialog for one APK: the constructor stores the file and path,
 * takes the context's PackageManager, creates a Handler, then asks FileUtils to show the
 * dialog_info layout with a FileInfoDialogBinder. PackageInfoLoader writes into its title,
 * package, MD5 and two digest views.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.TextView;

import app.R;
import app.storage.file.HybridFile;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.filemanager.ui.FileUtils;

// 包信息对话框
public class ApkInfoHolder {
    public PackageManager packageManager;
    public HybridFile apkFile;
    public String filePath;
    public Context context;
    public Handler handler;
    public TextView titleView;
    public TextView packageNameView;
    public TextView md5View;
    public TextView pathView;
    public TextView sizeView;
    public TextView firstDigestView;
    public TextView secondDigestView;
    public TextView countView;
    public TextView versionView;
    public TextView permissionView;
    public TextView installerView;
    public TextView fileView;
    public TextView signatureView;
    public TextView nameView;
    public MessageDialog dialog;
    public ApkInfoHolder(Context context, HybridFile apkFile, String filePath) {
        this.context = context;
        this.apkFile = apkFile;
        this.filePath = filePath;
        this.packageManager = context.getPackageManager();
        // A Handler built with no arguments uses the Looper of the constructing thread;
        // PackageInfoLoader posts all of its view updates through it.
        this.handler = new Handler();
        FileUtils.showCustomDialog(R.layout.dialog_info, new FileInfoDialogBinder(this));
    }


}
