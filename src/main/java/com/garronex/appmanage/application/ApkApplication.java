/*
 * Runs at process start and reads the firstopen flag, which defaults to true. After the first
 * open, it authorizes statistics, sets up crash reporting with the device model and channel name,
 * and runs AppStartup. On first open, it only marks statistics unauthorized, and
 * WelcomeActivity.onCallBack does the rest.
 */
package com.garronex.appmanage.application;

import android.app.Application;
import android.os.Build;

import com.baidu.mobstat.StatService;
import com.tencent.bugly.crashreport.CrashReport;

import app.filemanager.ui.AppStartup;
import app.filemanager.ui.FileUtils;
import app.media.load.PrefsManager;

public class ApkApplication extends Application {

    public PrefsManager preferences;
    public boolean firstOpen;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PrefsManager.getInstance(this);
        firstOpen = preferences.getBoolean("firstopen", true);
        if (!firstOpen) {
            StatService.setAuthorizedState(this, true);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setDeviceModel(Build.MODEL);
            strategy.setAppChannel(FileUtils.getChannelName(this));
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
            AppStartup.initialize(this);
        } else {
            StatService.setAuthorizedState(this, false);
        }
    }
}
