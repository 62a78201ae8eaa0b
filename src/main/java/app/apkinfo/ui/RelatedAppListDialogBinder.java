/*
 * Builds the related-app picker once its layout is shown. It stores the dialog and views on the
 * shared RelatedAppPicker and attaches a RelatedAppAdapter over allApps, with the current keyword
 * as its path. It fetches the installed applications and hands them to an AppLoadTask on a new
 * thread. It then wires search, selection, the info dialog on the title, and the restore and
 * unrestore actions on the empty and count texts.
 */
package app.apkinfo.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.List;

import app.bookmark.clicks.RelatedAppAdapter;
import app.ui.callback.DialogClickListener;

public final class RelatedAppListDialogBinder implements DialogClickListener {
    @NonNull
    public final RelatedAppPicker owner;

    public RelatedAppListDialogBinder(@NonNull RelatedAppPicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View v) {
        @NonNull
        final RelatedAppPicker state = this.owner;
        state.messageDialog = messageDialog;
        state.searchBox = v.findViewById(R.id.search_box);
        state.appList = v.findViewById(R.id.app_list);
        state.titleText = v.findViewById(R.id.title);
        state.countText = v.findViewById(R.id.select_count);
        state.emptyText = v.findViewById(R.id.empty_text);
        state.appList.setLayoutManager(new LinearLayoutManager(state.context));
        RelatedAppAdapter relatedAppAdapter = new RelatedAppAdapter(state.context, state.allApps);
        RelatedAppAdapter adapter = relatedAppAdapter;
        adapter.path = state.keyword;
        state.adapter = adapter;
        state.appList.setAdapter(relatedAppAdapter);
        // The installed-app query itself runs on the calling thread with
        // MATCH_UNINSTALLED_PACKAGES and GET_ACTIVITIES; only AppLoadTask runs on the new thread.
        @NonNull final List<ApplicationInfo> list = (state.packageManager = state.context.getPackageManager()).getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES | PackageManager.GET_ACTIVITIES);
        new Thread(new AppLoadTask(state, list)).start();
        state.searchBox.addTextChangedListener(new SearchTextWatcher(state));
        // The selection callback goes onto state.adapter, which is non-null only after the
        // assignment above.
        state.adapter.listener = new AppSelectCallback(state);
        state.titleText.setOnClickListener(new RelatedAppInfoClickListener(state));
        state.emptyText.setOnClickListener(new RelatedAppRestoreClickListener(state));
        state.countText.setOnClickListener(new RelatedAppUnrestoreClickListener(state));
    }
}
