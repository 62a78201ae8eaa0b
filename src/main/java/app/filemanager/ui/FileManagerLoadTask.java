/*
 * Rebuilds the installed-app map and the file-to-app match list, keeping both on the activity. It
 * then posts a step to the UI thread that publishes them to AppStartup's static fields and hands
 * them to the file adapter. The loading matches AppStartup.initialize, with the adapter refresh
 * added. The package-manager and database queries run on whatever thread calls run.
 */
package app.filemanager.ui;

import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;

import app.media.load.DatabaseHelper;
import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.bean.RelatedAppBean;
import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class FileManagerLoadTask implements Runnable {
    public final FileManagerActivity activity;
    public final DatabaseHelper helper;
    public final SQLiteDatabase database;

    public FileManagerLoadTask(FileManagerActivity activity, DatabaseHelper helper,
                               SQLiteDatabase database) {
        this.activity = activity;
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        FileManagerActivity activity = this.activity;
        activity.packageManager = activity.getPackageManager();
        Map<String, AppItem> apps = new HashMap<>();
        List<ApplicationInfo> applicationInfos = activity.packageManager
                .getInstalledApplications(8193);
        // Keys are lower-cased package names; entries that collide after lower-casing keep the
        // last one.
        for (int i = 0; i < applicationInfos.size(); i++) {
            String key = applicationInfos.get(i).packageName.toLowerCase();
            ApplicationInfo info = applicationInfos.get(i);
            AppItem item = new AppItem();
            item.appInfo = info;
            item.path = info.packageName.toLowerCase();
            apps.put(key, item);
        }
        activity.appItems = apps;
        // The helper's result is kept and extended with LitePal rows, so it must be a list that
        // accepts add.
        activity.relatedMatches = helper.queryEntries(database, null, null,
                null);
        List<RelatedAppBean> dbFilters = LitePal.select().find(RelatedAppBean.class);
        for (RelatedAppBean filter : dbFilters) {
            FileMatchBean fileMatch = new FileMatchBean();
            fileMatch.path = filter.getPath();
            fileMatch.pkgName = filter.getPkgName();
            fileMatch.appName = filter.getAppName();
            fileMatch.selected = false;
            activity.relatedMatches.add(fileMatch);
        }
        // The statics and the adapter are updated together on the UI thread, so the adapter
        // receives the same objects AppStartup now holds.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppStartup.relatedApps = activity.relatedMatches;
                AppStartup.installedApps = activity.appItems;
                activity.fileAdapter.updateFileMatches(AppStartup.relatedApps, AppStartup.installedApps);
            }
        });
    }
}
