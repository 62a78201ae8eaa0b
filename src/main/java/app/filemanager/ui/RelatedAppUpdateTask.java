/*
 * Applies one change to AppStartup.relatedApps for a given path. Every entry with that path is
 * either removed or overwritten with the bean's package and app name and marked unselected. The
 * shared list is edited in place, whichever list AppStartup currently holds.
 */
package app.filemanager.ui;

import android.text.TextUtils;

import filemanager.model.FileMatchBean;
import com.garronex.filemanager.bean.RelatedAppBean;

public class RelatedAppUpdateTask implements Runnable {
    public final String path;
    public final boolean delete;
    public final RelatedAppBean bean;

    public RelatedAppUpdateTask(String path, boolean delete, RelatedAppBean bean) {
        this.path = path;
        this.delete = delete;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Walking backwards means a removal cannot shift entries still to be visited.
        // TextUtils.equals also treats two null paths as equal.
        for (int i = AppStartup.relatedApps.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(AppStartup.relatedApps.get(i).path, path)) {
                // bean is read only when delete is false, so it may be null for a removal.
                if (delete) {
                    AppStartup.relatedApps.remove(i);
                } else {
                    FileMatchBean fileMatch = AppStartup.relatedApps.get(i);
                    fileMatch.path = path;
                    fileMatch.pkgName = bean.getPkgName();
                    fileMatch.appName = bean.getAppName();
                    fileMatch.selected = false;
                }
            }
        }
    }
}
