/*
 * Shows an app detail dialog for one APK file with cancel and two action buttons. The constructor
 * stores the file, path and PackageManager, then hands FileUtils a listener that receives the
 * dialog and its view. That listener looks up the views and fills the file name and size at once.
 * It then starts AppDetailLoader on a new thread to fill label, versions, package name and icon,
 * and wires the two action buttons to listeners that take this object.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.filemanager.ui.FileUtils;
import app.ui.callback.DialogClickListener;
import app.storage.file.HybridFile;
import app.common.util.text.TextBuilder;

import com.kongzue.dialogx.dialogs.MessageDialog;

//应用详细信息对话框
public class AppDetailDialog {
    public ImageView iconView;
    public TextView fileNameView;
    public TextView installButton;
    public TextView uninstallButton;
    public TextView appNameView;
    public TextView installedVersionView;
    public TextView appVersionView;
    public TextView appSizeView;
    public TextView packageNameView;
    public MessageDialog dialog;
    public HybridFile apkFile;
    public String filePath;
    public Context context;
    public PackageManager packageManager;
    public AppDetailDialog(Context context, HybridFile apkFile, String filePath) {
        this.context = context;
        this.apkFile = apkFile;
        this.filePath = filePath;
        this.packageManager = context.getPackageManager();
        FileUtils.showCustomDialog(R.layout.dialog_app, new DialogClickListener() {
                @Override
                public void onDialogClick(MessageDialog dialog, View view) {
                    // 对话框内容设置
                    AppDetailDialog.this.dialog = dialog;
                    iconView = view.findViewById(R.id.appIcon);
                    fileNameView = view.findViewById(R.id.fileName);
                    appNameView = view.findViewById(R.id.appName);
                    appVersionView = view.findViewById(R.id.version);
                    installedVersionView = view.findViewById(R.id.installedVersion);
                    appSizeView = view.findViewById(R.id.fileSize);
                    packageNameView = view.findViewById(R.id.packageName);
                    installButton = view.findViewById(R.id.installApp);
                    TextView cancelButton = view.findViewById(R.id.cancel);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppDetailDialog.this.dialog.dismiss();
                            }
                        });
                    uninstallButton = view.findViewById(R.id.uninstall);
                    // 数据初始化
                    fileNameView.setText(apkFile.getName());
                    // The size line is the fixed prefix followed by FileUtils.formatFileSize of
                    // the file's length, set on the calling thread before the loader starts.
                    appSizeView.setText(TextBuilder.of("应用大小: ").append(FileUtils.formatFileSize(apkFile.length())).toString());
                    // 在后台线程加载应用信息
                    new Thread(new AppDetailLoader(AppDetailDialog.this)).start();
                    installButton.setOnClickListener(new ShowDetailsClickListener(AppDetailDialog.this));
                    uninstallButton.setOnClickListener(new OpenClickListener(AppDetailDialog.this));
                }
            });
    }
}
