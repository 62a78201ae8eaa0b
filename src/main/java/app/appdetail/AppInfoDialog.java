/*
 * Shows a DialogX MessageDialog whose custom layout lists an installed app's details from an
 * AppBean, with buttons to open its settings page, launch it, or export its APK. The constructor
 * hands the shared handler to a FileCopyManager, then onBind fills the views. Values derived there
 * (SDK labels, version code, class name) are written back into the AppBean, so a later dialog for
 * the same bean reuses them. The signature hash comes from SignatureHashTask through handler
 * message 1. The three click listeners reach the context, bean, exporter and dialog through this
 * object's public fields.
 */
package app.appdetail;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.bumptech.glide.Glide;
import app.bean.AppBean;
import app.file.util.AppFileUtils;
import app.media.load.FileCopyManager;

public class AppInfoDialog {
    public AppInfoDialog (Context context,AppBean appInfoBean){
        this.context = context;
        this.appInfo =appInfoBean;
        // The context must be an Activity because it is cast here for the FileCopyManager; any
        // other Context type throws ClassCastException. The handler is already non-null here
        // because field initializers run before the constructor body.
        exporter = new FileCopyManager((Activity) context);
        exporter.handler = handler;
        dialog = MessageDialog.show("", "")
                .setCustomView(new OnBindView<MessageDialog>(R.layout.app_details) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        ///View v: layout中的控件组成的view，运用findviewbyid可以找到layout中的控件
                        icon = v.findViewById(R.id.icon);
                        nameView =v.findViewById(R.id.tvName);
                        versionView = v.findViewById(R.id.tvVersion);
                        sizeView = v.findViewById(R.id.tv_size);
                        installTimeView = v.findViewById(R.id.tvInstallTime);
                        updateTimeView = v.findViewById(R.id.tvUpdateTime);
                        packageNameView = v.findViewById(R.id.tvPackageName);
                        signatureView = v.findViewById(R.id.tv_sign);
                        targetSdkView = v.findViewById(R.id.tvTargetSdk);
                        minSdkView = v.findViewById(R.id.tvMinSdk);
                        versionCodeView = v.findViewById(R.id.tvVersionCode);
                        classNameView = v.findViewById(R.id.tvClassName);
                        classNameLabel = v.findViewById(R.id.dlg_item_appclass);
                        openDetailsButton = v.findViewById(R.id.tvOpenInSettings);
                        launchButton = v.findViewById(R.id.tvLaunch);
                        exportButton = v.findViewById(R.id.tvBackup);

                        Glide.with(context).load(appInfo.icon).into(icon);
                        nameView.setText(appInfo.name);
                        versionView.setText(appInfo.versionName);
                        // The size gets a fixed MB suffix, so the bean's size must already be in
                        // megabytes.
                        sizeView.setText(appInfo.size +"MB");
                        PackageInfo packageInfo = appInfo.packageInfo;
                        ApplicationInfo applicationInfo = appInfo.applicationInfo;
                        long installTimeStamp;
                        // The bean's times are in milliseconds, but formatTimestamp expects
                        // seconds and multiplies back by appending three zeros. For example,
                        // 1234567 ms becomes 1234 s and then 1234000 ms, so the sub-second part is
                        // dropped.
                        installTimeStamp = appInfo.firstTime / 1000L;
                        installTimeView.setText(formatTimestamp(String.valueOf(installTimeStamp), null));
                        long updateTimeStamp = appInfo.updateTime / 1000L;
                        updateTimeView.setText(formatTimestamp(String.valueOf(updateTimeStamp), null));
                        packageNameView.setText(appInfo.packageName);
                        // Without ApplicationInfo, the signature, SDK, version code and class name
                        // views keep whatever the layout defines.
                        if (applicationInfo != null ){
                            // A null sign is treated as not yet computed, so each opening starts a
                            // new hash thread until the bean holds a value.
                            if(appInfo.sign == null) {
                                // signature hash is computed off the UI thread and posted back via the handler
                                Thread thread = new Thread(new SignatureHashTask(AppInfoDialog.this, applicationInfo));
                                thread.start();
                            }else{
                                signatureView.setText(appInfo.sign);
                            }
                            // The label is built once from targetSdkVersion and cached in the
                            // bean; for example, 30 gives "30 Android 11".
                            if(appInfo.targetSdk == null) {
                                appInfo.targetSdk = androidVersionName(applicationInfo.targetSdkVersion);
                                targetSdkView.setText(appInfo.targetSdk);
                            }else{
                                targetSdkView.setText(appInfo.targetSdk);
                            }

                            if(appInfo.minSdk == null) {
                                // minSdkVersion exists on ApplicationInfo only from API 24, so on
                                // older devices minSdk stays null and the view is left as the
                                // layout has it.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    appInfo.minSdk = androidVersionName(applicationInfo.minSdkVersion);
                                    minSdkView.setText(appInfo.minSdk);
                                }
                            }else{
                                minSdkView.setText(appInfo.minSdk);
                            }
                            // Zero counts as unset and is filled from PackageInfo's int
                            // versionCode when PackageInfo is present; otherwise 0 is shown.
                            if(appInfo.versionCode ==0) {
                                if(packageInfo != null)
                                    appInfo.versionCode = packageInfo.versionCode;
                                versionCodeView.setText(appInfo.versionCode + "");
                            }else{
                                versionCodeView.setText(appInfo.versionCode + "");
                            }

                            // A null className hides both the label and the value rather than
                            // leaving an empty row.
                            if (applicationInfo.className == null) {
                                classNameLabel.setVisibility(View.GONE);
                                classNameView.setVisibility(View.GONE);
                            } else {
                                classNameLabel.setVisibility(View.VISIBLE);
                                classNameView.setVisibility(View.VISIBLE);
                                appInfo.className = applicationInfo.className;

                                classNameView.setText(appInfo.className);
                            }
                        }
                        // Each listener gets this object so it can read the bean and close the
                        // dialog.
                        openDetailsButton.setOnClickListener(new OpenDetailsClickListener(AppInfoDialog.this));
                        launchButton.setOnClickListener(new LaunchClickListener(AppInfoDialog.this));
                        exportButton.setOnClickListener(new ExportClickListener(AppInfoDialog.this));
                    }
                });
    }

    public ImageView icon;

    public TextView nameView;

    public TextView versionView;

    public TextView sizeView;

    public TextView installTimeView;

    public TextView updateTimeView;

    public TextView packageNameView;

    public TextView signatureView;

    public TextView targetSdkView;

    public TextView minSdkView;

    public TextView versionCodeView;

    public TextView classNameView;

    public TextView classNameLabel;



    public TextView openDetailsButton;

    public TextView launchButton;

    public TextView exportButton;

    public Context context;
    public MessageDialog dialog;
    public AppBean appInfo;

    public FileCopyManager exporter;
    public File exportedFile;

    // formats a timestamp given in seconds as "yyyy-MM-dd HH:mm:ss"
    public static String formatTimestamp(String timestamp, String pattern) {
        // Appending "000" to the digit string turns seconds into milliseconds for Date, so "12"
        // becomes 12000 ms. Null, empty or the literal text "null" give an empty string, and
        // non-numeric text throws NumberFormatException. The output uses the default locale and
        // time zone.
        return timestamp != null && !timestamp.isEmpty() && !timestamp.equals("null") ? (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(Long.valueOf(timestamp + "000"))) : "";
    }

    /**
     * Returns the API level followed by its release label; for example, 26 gives "26 Android 8.0".
     * Level 16 keeps the initial " Android 4.1", and any level outside 16 to 31 gets only a
     * full-width space after the number.
     */
    public final String androidVersionName(int sdk) {
        StringBuilder builder = (new StringBuilder()).append(sdk);
        String versionName = " Android 4.1";
        switch(sdk) {
            case 16:
                break;
            case 17:
                versionName = " Android 4.2";
                break;
            case 18:
                versionName = " Android 4.3";
                break;
            case 19:
                versionName = " Android 4.4";
                break;
            case 20:
                versionName = " Android 4.4w";
                break;
            case 21:
                versionName = " Android 5.0";
                break;
            case 22:
                versionName = " Android 5.1";
                break;
            case 23:
                versionName = " Android 6.0";
                break;
            case 24:
                versionName = " Android 7.0";
                break;
            case 25:
                versionName = " Android 7.1.1";
                break;
            case 26:
                versionName = " Android 8.0";
                break;
            case 27:
                versionName = " Android 8.1";
                break;
            case 28:
                versionName = " Android 9.0";
                break;
            case 29:
                versionName = " Android 10";
                break;
            case 30:
                versionName = " Android 11";
                break;
            case 31:
                versionName = " Android 12";
                break;
            default:
                versionName = "\u3000";
        }
        return builder.append(versionName).toString();
    }

    /**
     * The handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that created this dialog, which lets SignatureHashTask post from its worker thread.
     * What 0 shows a dialog with the export path and its folder, and it needs exportedFile to be
     * set; what 1 copies the stored signature into its view; other codes are ignored.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if(message != null && message.what ==0){
                AppFileUtils.showMessageDialog(context,"提示","应用已保存到: "+exportedFile.getAbsolutePath(),"关闭","定位",exportedFile.getParentFile().getAbsolutePath());
            }else if(message != null && message.what==1){
                signatureView.setText(appInfo.sign);
            }
        }
    };
}
