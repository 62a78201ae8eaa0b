/*
 * Binder callback that receives one package's size statistics and writes them into the AppInfo
 * given at construction. It also adds that package's total to the shared
 * StorageStatsUtil.totalBytes counter. The succeeded flag is not checked, so the values from
 * pStats are copied either way.
 */
package app.stats;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import app.storage.stats.StorageStatsUtil;
import app.info.AppInfo;

// IPackageStatsObserver.Stub 用于在获取应用大小时返回数据
public class PackageStatsObserver extends IPackageStatsObserver.Stub {
    public AppInfo info;
    // 当获取信息的时候会触发回调
    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        // 获取到的数据的单位为byte   1mb=1024kb  1kb=1024byte
        long cacheSize =  pStats.cacheSize;
        long codeSize = pStats.codeSize;
        long dataSize = pStats.dataSize;
        long totalSize = cacheSize + codeSize + dataSize;
        // info.dataSize receives the sum of cache, code and data, while the reported dataSize goes
        // into externalSize. Example: cache 1 MB, code 10 MB and data 5 MB store 16 MB in dataSize
        // and 5 MB in externalSize, and add 16 MB to totalBytes.
        info.cacheSize = cacheSize;
        info.codeSize = codeSize;
        info.externalSize = dataSize;
        info.dataSize = totalSize;
        // 累加所有应用的总大小
        StorageStatsUtil.totalBytes += totalSize;
    }

    public PackageStatsObserver(AppInfo info ) {
        this.info = info;
    }
}
