/*
 * Binds the delete-confirmation MessageDialog to the FileDeleteManager. It stores the dialog and
 * its views in owner, lists owner.items in a vertical RecyclerView, and wires the title to dismiss
 * and the summary to start deletion. It has to run first, because those listeners dismiss
 * owner.confirmDialog.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bookmark.clicks.AppListAdapter;
import app.ui.callback.DialogClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;

public final class FileListBinder implements DialogClickListener {
    public final FileDeleteManager owner;

    public FileListBinder(FileDeleteManager fileListHolder) {
        owner = fileListHolder;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        owner.confirmDialog = messageDialog;
        owner.fileList = view.findViewById(R.id.file_list);
        owner.titleText = view.findViewById(R.id.title_text);
        owner.summaryText = view.findViewById(R.id.summary_text);
        owner.sizeText = view.findViewById(R.id.size_text);
        owner.pathText = view.findViewById(R.id.path_text);
        // The adapter shows the same items list that DeleteFilesClickListener later walks to
        // delete.
        owner.adapter = new AppListAdapter(owner.context, owner.items);
        owner.fileList.setLayoutManager(new LinearLayoutManager(owner.context));
        owner.fileList.setAdapter(owner.adapter);
        owner.titleText.setOnClickListener(new DismissListDialogListener(owner));
        owner.summaryText.setOnClickListener(new DeleteFilesClickListener(owner));
    }
}
