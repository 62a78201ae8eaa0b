/*
 * Filters the picker's allApps on a worker thread into matchedApps, keeping apps whose name or
 * path contains the keyword, then posts to the list view to update the adapter there.
 */
package app.apkinfo.ui;

// 根据关键字过滤应用列表的线程任务
public class KeywordFilterTask implements Runnable {
    public final RelatedAppPicker owner;
    public final String keyword;

    public KeywordFilterTask(RelatedAppPicker picker, String keyword) {
        this.owner = picker;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // 遍历所有应用，筛选出名称或路径包含关键字的应用
        for (int i = 0; i < owner.allApps.size(); i++) {
            // indexOf is case-sensitive, and an empty keyword matches every app.
            if (owner.allApps.get(i).appName.indexOf(keyword) != -1 || owner.allApps.get(i).path.indexOf(keyword) != -1) {
                owner.matchedApps.add(owner.allApps.get(i));
            }
        }
        // 切换到主线程更新列表
        owner.appList.post(new Runnable() {
            @Override
            public void run() {
                // When nothing matches, the adapter keeps its previous items and query and is only
                // refreshed.
                if (!owner.matchedApps.isEmpty()) {
                    owner.adapter.items = owner.matchedApps;
                    owner.adapter.query = keyword;
                }
                owner.adapter.notifyDataSetChanged();
            }
        });
    }
}
