/*
 * Saves the current folder's related app with restore turned off and then reports it. When the
 * picker has no related app, it shows the tip that the folder is already at its default state
 * instead. The picker dialog closes either way. A saved LitePal row with the same path is updated,
 * and a RelatedAppUpdateTask starts on a new thread. With no such row, a new row is inserted and a
 * FileMatchBean is appended to AppStartup.relatedApps.
 */
package app.apkinfo.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garronex.filemanager.bean.RelatedAppBean;
import com.kongzue.dialogx.dialogs.PopTip;

import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

import app.filemanager.ui.AppStartup;
import app.filemanager.ui.RelatedAppUpdateTask;
import app.ui.callback.ResultCallback;
import org.greenrobot.eventbus.EventBus;
import filemanager.model.FileMatchBean;

public final class RelatedAppRestoreClickListener implements View.OnClickListener {

    @NonNull
    public final RelatedAppPicker owner;

    public RelatedAppRestoreClickListener(@NonNull RelatedAppPicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        RelatedAppPicker state = this.owner;
        if (state.relatedApp != null) {
            state.relatedApp.setRestore(false);
            @NonNull List<RelatedAppBean> list = LitePal.select().find(RelatedAppBean.class);
            Iterator<RelatedAppBean> iterator = list.iterator();
            // Linear scan over every saved row; e.g. rows for /a and /b with a relatedApp path of
            // /b stop at the second row with loaded set to true.
            while (iterator.hasNext()) {
                @NonNull
                RelatedAppBean relatedAppBean = iterator.next();
                if (TextUtils.equals(relatedAppBean.getPath(), state.relatedApp.getPath())) {
                    state.loaded = true;
                    break;
                }
            }

            if (state.loaded) {
                // updateAll writes the bean into every row whose path equals the bean's path
                // instead of adding another row.
                state.relatedApp.updateAll("path=?", state.relatedApp.getPath());
                @NonNull final RelatedAppBean relatedAppBean = state.relatedApp;
                @NonNull
                List<FileMatchBean> list2 = AppStartup.relatedApps;
                new Thread(new RelatedAppUpdateTask(relatedAppBean.getPath(), false, relatedAppBean)).start();
            } else {
                state.relatedApp.save();
                @NonNull final RelatedAppBean relatedAppBean = state.relatedApp;
                @NonNull
                List<FileMatchBean> list2 = AppStartup.relatedApps;
                @NonNull FileMatchBean fileMatchBean = new FileMatchBean();
                fileMatchBean.path = relatedAppBean.getPath();
                fileMatchBean.pkgName = relatedAppBean.getPkgName();
                fileMatchBean.appName = relatedAppBean.getAppName();
                // The in-memory entry starts unselected and copies the saved bean's path, package
                // name and app name.
                fileMatchBean.selected = false;
                AppStartup.relatedApps.add(fileMatchBean);
            }
            // A registered dialogHolder receives the bean directly; without one the bean is posted
            // on the default EventBus, never both.
            @Nullable ResultCallback<Object> callback = state.dialogHolder;
            if (callback != null) {
                callback.onResult(state.relatedApp);
            } else {
                EventBus.getDefault().post(state.relatedApp);
            }
        } else {
            PopTip.show("该文件夹已恢复到默认状态");
        }
        @NonNull final RelatedAppPicker r = this.owner;
        r.messageDialog.dismiss();
    }
}
