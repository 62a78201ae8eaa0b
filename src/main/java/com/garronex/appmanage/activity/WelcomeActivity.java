/*
 * Start screen that sends a first launch to SplashActivity and later launches straight to
 * MainActivity. onCreate adds the activity to the shared ActivityStack list and registers it on
 * the default EventBus. onCallBack takes a Boolean event on the main thread. On false it runs
 * startup, statistics and crash-report setup and opens MainActivity. Either value then finishes
 * every tracked activity. onDestroy unregisters from the bus.
 */
package com.garronex.appmanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.garronex.userprivacy.activity.SplashActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.appcompat.app.AppCompatActivity;
import app.core.activity.ActivityStack;
import app.filemanager.ui.AppStartup;
import app.filemanager.ui.FileUtils;
import app.media.load.PrefsManager;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * This is set true in onCreate and never reset in this class.
     */
    public static boolean isStarted = false;
    /**
     * The version with the navigation drawer: MainActivity shows the drawer, checks for notices and
     * updates, and titles itself 应用管理.
     */
    public static boolean switch_versions = true;

    public PrefsManager preferences;
    public boolean firstOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so that a Boolean posted while the splash is showing reaches
        // onCallBack. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The shared list is created lazily on first use.
        if (ActivityStack.activities == null) {
            ActivityStack.activities = new ArrayList<>();
        }
        ActivityStack.activities.add(this);
        isStarted = true;
        preferences = PrefsManager.getInstance(this);
        // The default of true sends an install with no stored flag to the splash.
        firstOpen = preferences.getBoolean("firstopen", true);

        if (firstOpen) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // This activity was added to the list above, so it is finished too. Only the
            // first-open path stays alive waiting for the bus event.
            ActivityStack.finishAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBack(Boolean mode) {
        // A null event would throw while unboxing.
        if (!mode) {
            AppStartup.initialize(this);
            StatService.setAuthorizedState(this, true);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(WelcomeActivity.this);
            strategy.setDeviceModel(Build.MODEL);
            strategy.setAppChannel(FileUtils.getChannelName(WelcomeActivity.this));
            CrashReport.initCrashReport(WelcomeActivity.this, "YOUR_BUGLY_APP_ID", false, strategy);
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // This runs for both true and false.
        ActivityStack.finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
