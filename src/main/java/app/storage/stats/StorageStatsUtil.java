/*
 * Static helpers that list installed apps as AppInfo items and fill in their sizes. listApps sets
 * the shared packageManager that createAppItem uses to load labels, so it must run before
 * createAppItem is called on its own. loadStorageStats queries the storage stats service for one
 * package and adds the app-plus-data size to the static totalBytes, which accumulates across
 * calls. loadPackageSize instead calls getPackageSizeInfo through reflection and leaves the
 * results to a PackageStatsObserver.
 */
package app.storage.stats;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import app.info.AppInfo;
import app.stats.PackageStatsObserver;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class StorageStatsUtil {
    public static PackageManager packageManager;
    public static long totalBytes;

    /**
     * Fills in only the package, the label and the application info. The size fields stay unset
     * until one of the load methods runs.
     */
    public static AppInfo createAppItem(ApplicationInfo applicationInfo) {
        AppInfo appInfo = new AppInfo();
        appInfo.applicationInfo = applicationInfo;
        appInfo.title = applicationInfo.loadLabel(packageManager).toString();
        appInfo.packageName = applicationInfo.packageName;
        return appInfo;
    }

    public static void loadStorageStats(Context context, String packageName, AppInfo appInfo) {
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        UserHandle myUserHandle = android.os.Process.myUserHandle();
        try {
            // Queries the default storage volume for the current user. A missing package or a
            // failed query is only logged, which leaves the item's sizes and totalBytes unchanged.
            StorageStats stats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, myUserHandle);
            appInfo.codeSize = stats.getAppBytes();
            appInfo.cacheSize = stats.getCacheBytes();
            appInfo.externalSize = stats.getDataBytes();
            // For example, 40 MB code and 15 MB data (which already includes a 5 MB cache) give a
            // dataSize of 55 MB, which is also added to totalBytes.
            long sum = stats.getAppBytes() + stats.getDataBytes();
            appInfo.dataSize = sum;
            totalBytes += sum;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    // 通过反射获取包的存储信息
    public static void loadPackageSize(Context context, String str, final AppInfo appInfo) {
        PackageManager packageManager = context.getPackageManager();
        Method method;
        try {
            // The method is looked up on the manager's runtime class. If it is absent, method
            // stays null and no call is made, so the observer never receives sizes.
            method = packageManager.getClass().getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        PackageStatsObserver packageStatsObserver = new PackageStatsObserver(appInfo);
        if (method != null) {
            try {
                method.setAccessible(true);
                // Results arrive through the observer, not through the return value. Any
                // reflection failure is only logged.
                method.invoke(packageManager, str, packageStatsObserver);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 遍历每个APP的应用包名
     */
    public static List<AppInfo> listApps(Context context, int filterType) {
        packageManager = context.getPackageManager();
        List<AppInfo> appInfos = new ArrayList<>();

        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(
                PackageManager.GET_ACTIVITIES | PackageManager.GET_UNINSTALLED_PACKAGES);
        // A filterType of 1 keeps only apps without FLAG_SYSTEM. Any other value keeps every
        // installed app.
        if (filterType == 1) {
            for (int i = 0; i < applicationInfoList.size(); i++) {
                // 如果该程序为系统程序，我们就不要添加
                if ((applicationInfoList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appInfos.add(createAppItem(applicationInfoList.get(i)));
                }
            }
        } else {
            for (int i = 0; i < applicationInfoList.size(); i++) {
                appInfos.add(createAppItem(applicationInfoList.get(i)));
            }
        }
        return appInfos;
    }
}
