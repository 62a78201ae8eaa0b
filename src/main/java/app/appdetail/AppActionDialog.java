/*
 * Shows a bottom sheet of actions for one installed app and carries out the one tapped. The
 * constructor registers with EventBus, inflates the menu layout, fills in the icon, name and
 * version from the AppBean, and routes every button to onClick. Dismissing the sheet unregisters
 * it. Saving the APK hands helper to AppFileUtils, and helper's handler reports success back
 * through messageHandler. Uninstalling leaves the sheet open until unInstallSuccess sees a
 * matching package name on the bus.
 */
package app.appdetail;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.garronex.appmanage.R;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.io.File;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bean.AppBean;
import app.bean.TextHolder;
import app.core.marker.ModuleMarker;
import app.file.util.AppFileUtils;
import app.filemanager.ui.FileUtils;
import app.media.load.FileCopyManager;
import app.ui.adapter.PanelCallback;
import com.bumptech.glide.Glide;
import app.common.util.text.TextBuilder;

public class AppActionDialog implements View.OnClickListener {
    public AppBean appInfo;
    public BottomDialog dialog;
    public Context context;
    public ModuleMarker item;

    public ImageView closeButton;
    public ImageView iconView;
    public TextView nameView;
    public TextView versionView;
    public TextView openButton;
    public TextView detailButton;
    public TextView shareButton;
    public TextView uninstallButton;
    public TextView copyPackageButton;
    public TextView saveApkButton;
    public TextView marketButton;
    public TextView settingsButton;
    public TextView saveIconButton;

    /**
     * Set by the save_apk branch from the backupApk return value. messageHandler reads it later to
     * build the success text and the folder to locate.
     */
    public File savedFile; // 已保存的安装包文件
    public FileCopyManager helper;
    /**
     * Given to helper as its handler. Only a message whose what is 0 is acted on: it shows the
     * saved path with a close button and a locate button aimed at the file's parent folder. It
     * reads savedFile, so it depends on the save_apk branch having stored that field first.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 0) { // 成功
                AppFileUtils.showMessageDialog(
                        context,
                        "提示",
                        TextBuilder.of("应用已保存到: ")
                                .append(savedFile.getAbsolutePath())
                                .toString(),
                        "关闭",
                        "定位",
                        savedFile.getParentFile().getAbsolutePath()
                );
            }
        }
    };

    /**
     * The context is cast to Activity for the FileCopyManager, so a context that is not an
     * Activity fails here with a ClassCastException.
     */
    public AppActionDialog(Context context, AppBean appBean) {
        this.context = context;
        this.appInfo = appBean;
        helper = new FileCopyManager((Activity) context);
        helper.handler = messageHandler;
        // Registered before the sheet is shown and unregistered only in onDismiss below, so each
        // instance stays subscribed until its sheet is dismissed.
        EventBus.getDefault().register(this);
        // The view fields are looked up in onBind and stay null until the layout is bound.
        dialog = BottomDialog.show(new OnBindView<BottomDialog>(R.layout.selected_app_menu) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        closeButton = v.findViewById(R.id.close);
                        iconView = v.findViewById(R.id.icon);
                        nameView = v.findViewById(R.id.name);
                        versionView = v.findViewById(R.id.version);
                        openButton = v.findViewById(R.id.open);
                        detailButton = v.findViewById(R.id.detail);
                        shareButton = v.findViewById(R.id.share);
                        uninstallButton = v.findViewById(R.id.uninstall);
                        copyPackageButton = v.findViewById(R.id.copy_package);
                        saveApkButton = v.findViewById(R.id.save_apk);
                        marketButton = v.findViewById(R.id.market);
                        settingsButton = v.findViewById(R.id.settings);
                        saveIconButton = v.findViewById(R.id.save_icon);

                        Glide.with(context).load(appInfo.icon).into(iconView);
                        nameView.setText(appInfo.name);
                        versionView.setText(appInfo.versionName);

                        closeButton.setOnClickListener(AppActionDialog.this);
                        openButton.setOnClickListener(AppActionDialog.this);
                        detailButton.setOnClickListener(AppActionDialog.this);
                        shareButton.setOnClickListener(AppActionDialog.this);
                        uninstallButton.setOnClickListener(AppActionDialog.this);
                        copyPackageButton.setOnClickListener(AppActionDialog.this);
                        marketButton.setOnClickListener(AppActionDialog.this);
                        settingsButton.setOnClickListener(AppActionDialog.this);
                        saveApkButton.setOnClickListener(AppActionDialog.this);
                        saveIconButton.setOnClickListener(AppActionDialog.this);
                    }
                }
        ).setDialogLifecycleCallback(new DialogLifecycleCallback<BottomDialog>() {
            @Override
            public void onDismiss(BottomDialog dialog) {
                super.onDismiss(dialog);
                // Pairs with the register call in the constructor. Without it the bus would keep a
                // reference to this object after the sheet closes.
                EventBus.getDefault().unregister(AppActionDialog.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each branch matches one view id. Most branches end by dismissing the sheet, but
        // save_apk, save_icon and the uninstall launch path leave it open.
        int id = view.getId();
        if (id == R.id.close) {
            dialog.dismiss();
        } else if (id == R.id.open) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // That case is reported with a tip instead of starting anything.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
            if (intent != null) {
                context.startActivity(intent);
            } else {
                PopTip.show("该应用没有默认启动页面");
            }
            dialog.dismiss();
        } else if (id == R.id.detail) {
            new AppInfoDialog(context, appInfo);
            dialog.dismiss();
        } else if (id == R.id.share) {
            File apkFile = appInfo.apkFile;
            if (apkFile != null) {
                Intent shareApk = new Intent(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(context, "com.garronex.appmanage.fileprovider", apkFile);
                    shareApk.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareApk.setType("*/*"); // 设置通用 MIME 类型
                    try {
                        context.startActivity(Intent.createChooser(shareApk, "分享"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Older versions take the plain file URI and start the send intent directly,
                    // without a chooser.
                    shareApk.setType("*/*");
                    shareApk.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));
                    context.startActivity(shareApk);
                }
            } else {
                PopTip.show(context.getString(R.string.no_valid_apk));
            }
            dialog.dismiss();
        } else if (id == R.id.uninstall) {
            // The system uninstall screen is started only when currentPager is 0. The sheet is not
            // dismissed here; it closes when unInstallSuccess receives this package name. Any
            // other value dismisses the sheet and shows a tip that system apps cannot be
            // uninstalled.
            if (appInfo.currentPager == 0) {
                Uri packageUri = Uri.fromParts("package", appInfo.packageName, null);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                uninstallIntent.setData(packageUri);
                uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(uninstallIntent);
            } else {
                dialog.dismiss();
                PopTip.show("暂不支持卸载系统应用");
            }
        } else if (id == R.id.copy_package) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the package name is copied, as plain text, e.g. com.example.app.
            ClipData clip = ClipData.newPlainText("Label", appInfo.packageName);
            clipboard.setPrimaryClip(clip);
            dialog.dismiss();
            PopTip.show("应用包名已复制到粘贴板");
        } else if (id == R.id.save_apk) {
            // On Android R and later, writing the backup needs all-files access; without it the
            // user is sent to grant it and nothing is saved on this tap. Earlier versions check
            // WRITE_EXTERNAL_STORAGE instead and fall back to a settings dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // backupApk is given helper, whose handler is messageHandler. The returned
                    // file is kept for that handler's success message.
                    savedFile = AppFileUtils.backupApk(appInfo, helper, context);
                } else {
                    FileUtils.requestAllFilesAccess((Activity) context);
                }
            } else if (FileUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savedFile = AppFileUtils.backupApk(appInfo, helper, context);
            } else {
                FileUtils.showSettingsDialog((Activity) context);
            }
        } else if (id == R.id.market) {
            Uri uri = Uri.parse(
                    TextBuilder.of("market://details?id=")
                            .append(appInfo.packageName)
                            .toString()
            );
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(marketIntent);
            } catch (android.content.ActivityNotFoundException anfe) {
                PopTip.show("无法启动应用市场");
            }
            dialog.dismiss();
        } else if (id == R.id.settings) {
            Intent detailIntent = new Intent();
            // Opens the system app-details screen for this package through a package URI, e.g.
            // package:com.example.app.
            detailIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            detailIntent.setData(Uri.fromParts("package", appInfo.packageName, null));
            context.startActivity(detailIntent);
            dialog.dismiss();
        } else if (id == R.id.save_icon) {
            // Uses the same permission gating as save_apk. Here the file returned by backupIcon is
            // shown at once, not through messageHandler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    File iconFile = AppFileUtils.backupIcon(appInfo);
                    AppFileUtils.showMessageDialog(
                            context,
                            "提示",
                            new StringBuilder().append("图标已保存到: ")
                                    .append(iconFile.getAbsolutePath())
                                    .toString(),
                            "关闭",
                            "定位",
                            iconFile.getParentFile().getAbsolutePath()
                    );
                } else {
                    FileUtils.requestAllFilesAccess((Activity) context);
                }
            } else if (FileUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                File iconFile = AppFileUtils.backupIcon(appInfo);
                AppFileUtils.showMessageDialog(
                        context,
                    "提示",
                        new StringBuilder().append("图标已保存到: ")
                                .append(iconFile.getAbsolutePath())
                                .toString(),
                        "关闭",
                        "定位",
                        iconFile.getParentFile().getAbsolutePath()
                );
            } else {
                FileUtils.showSettingsDialog((Activity) context);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unInstallSuccess(TextHolder holder) {
        if(TextUtils.equals(holder.text, appInfo.packageName)) {
            Objects.requireNonNull((PanelCallback) item);
            EventBus.getDefault().post(appInfo);
            dialog.dismiss();
        }
    }
}
