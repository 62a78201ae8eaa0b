/*
 * Clears the saved related app for the picker's keyword path and marks the current bean as
 * restored. It then starts a RelatedAppUpdateTask with restore true on a new thread and reports
 * the bean to dialogHolder or the EventBus. With no related app it shows the default-state tip.
 * The dialog closes either way.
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

public final class RelatedAppUnrestoreClickListener implements View.OnClickListener {
    @NonNull
    public final RelatedAppPicker owner;

    public RelatedAppUnrestoreClickListener(@NonNull RelatedAppPicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        RelatedAppPicker state = this.owner;
        if (state.relatedApp != null) {
            @NonNull List<RelatedAppBean> list = LitePal.select().find(RelatedAppBean.class);
            Iterator<RelatedAppBean> it = list.iterator();
            while (it.hasNext()) {
                @NonNull final RelatedAppBean relatedAppBean = it.next();
                // Rows are matched against state.keyword, not the bean's path; the first match
                // calls deleteAll, which removes every row with that path at once, so the loop can
                // stop there.
                if (TextUtils.equals(relatedAppBean.getPath(), state.keyword)) {
                    LitePal.deleteAll(RelatedAppBean.class, "path=?", state.keyword);
                    break;
                }
            }
            // setRestore(true) runs whether or not a row was found and deleted.
            state.relatedApp.setRestore(true);
            @NonNull final RelatedAppBean r = state.relatedApp;
            List<FileMatchBean> list2 = AppStartup.relatedApps;
            new Thread(new RelatedAppUpdateTask(r.getPath(), true, r)).start();
            @Nullable final ResultCallback<Object> callback = state.dialogHolder;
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
