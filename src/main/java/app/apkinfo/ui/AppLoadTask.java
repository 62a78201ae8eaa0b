/*
 * Fills the picker's app list off the main thread: non-system apps first, then system apps, each
 * turned into an AppItem. It then looks up the saved related-app records for the picker's keyword
 * path, marks that app name as selected in the adapter and moves the matching item to the front.
 * Last, it posts a refresh to the list view so the adapter is notified on the UI thread.
 */
package app.apkinfo.ui;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.garronex.filemanager.bean.RelatedAppBean;

import java.util.List;

import filemanager.model.AppItem;
import org.litepal.LitePal;

// 异步加载已安装应用及关联应用数据
public class AppLoadTask implements Runnable {
    /**
     * Picker whose allApps, keyword, adapter and appList this task reads and writes.
     */
    public final RelatedAppPicker owner;
    public final List apps;

    public AppLoadTask(RelatedAppPicker picker, List apps) {
        this.owner = picker;
        this.apps = apps;
    }

    @Override
    public void run() {
        // 第一步：收集所有非系统应用（flags中不包含FLAG_SYSTEM）
        for (int i = 0; i < apps.size(); i++) {
            // Two passes over the same list give a fixed order: user apps keep their source order
            // and come before every system app.
            if ((((ApplicationInfo) apps.get(i)).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                owner.allApps.add(RelatedAppPicker.toAppItem(owner, (ApplicationInfo) apps.get(i)));
            }
        }
        // 第二步：收集所有系统应用
        for (int i = 0; i < apps.size(); i++) {
            if ((((ApplicationInfo) apps.get(i)).flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                owner.allApps.add(RelatedAppPicker.toAppItem(owner, (ApplicationInfo) apps.get(i)));
            }
        }
        // 第三步：根据数据库中保存的相关应用，将其提前到列表最前面
        label:
        for (RelatedAppBean app : LitePal.select().find(RelatedAppBean.class)) {
            // Only the first record whose path equals the keyword is used; the plain break below
            // ends the search even when no listed app has that name.
            if (TextUtils.equals(app.getPath(), owner.keyword)) {
                owner.adapter.selectedAppName = app.getAppName();
                for (AppItem appItem : owner.allApps) {
                    if (TextUtils.equals(appItem.appName, app.getAppName())) {
                        // 将数据库中已关联的应用移至列表首位
                        owner.allApps.remove(appItem);
                        owner.allApps.add(0, appItem);
                        // Leaves both loops right after the move, so allApps is not iterated again
                        // after it was changed.
                        break label;
                    }
                }
                break;
            }
        }
        // 通知主线程刷新列表
        owner.appList.post(new Runnable() {
            @Override
            public void run() {
                owner.adapter.notifyDataSetChanged();
            }
        });
    }
}
