package com.garronex.appmanage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Installs apps into Robolectric's package manager and waits for the app's worker threads. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Installs a user (or system) app whose APK is a file of the given size. */
    public static PackageInfo install(String packageName, String label, boolean system, int apkBytes) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 2000L;
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.name = label;
        app.nonLocalizedLabel = label;
        app.sourceDir = apk.getPath();
        app.publicSourceDir = apk.getPath();
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        app.targetSdkVersion = Build.VERSION_CODES.TIRAMISU;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** Runs the main looper until the condition holds, giving worker threads time between runs. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
