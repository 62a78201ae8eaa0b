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

    /** Lays a list out on a phone-sized screen, so its rows exist. */
    public static void layout(android.view.View list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** In a copy/move dialog's folder picker, opens the folder with this name. */
    public static void openInPicker(android.view.View decor, String folder) throws InterruptedException {
        waitFor(() -> decor.findViewById(com.garronex.appmanage.R.id.fileRecycler) != null);
        androidx.recyclerview.widget.RecyclerView folders = decor.findViewById(com.garronex.appmanage.R.id.fileRecycler);
        waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() > 0);
        layout(folders);
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (com.garronex.filemanager.FileManagerTest.findText(folders.getChildAt(i), folder) != null) {
                folders.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no folder " + folder);
    }

    /** Lets the worker threads a test started finish their posts while the app is still up. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        com.kongzue.dialogx.interfaces.BaseDialog.cleanAll();
        ShadowLooper.idleMainLooper();
    }
}
