package app.apkinfo.ui;

import android.view.View;

import filemanager.model.FileNode;
import filemanager.model.ScanItem;

import java.util.ArrayList;

// OnClickListener: wraps each selected item in a FileNode and delivers the
// resulting list to the popup's callback, or posts it on the event bus when
// no callback is set, then closes the popup.
public final class SelectionConfirmClick implements View.OnClickListener {
    public final ApkActionPopup owner;

    @Override public final void onClick(View v) {
        ApkActionPopup vm = owner;
        ArrayList<FileNode> rows = new ArrayList<>();
        for (ScanItem row : vm.items) {
            FileNode node = new FileNode();
            // These popup fields are overwritten for every row, so after the loop they hold the
            // last item's file and count.
            vm.apkFile = row.info;
            vm.position = row.count;
            node.name = vm.apkFile.getName();
            node.depth = vm.position;
            node.expanded = true;
            node.info = vm.apkFile;
            rows.add(node);
        }
        FileNode root = new FileNode(true, rows);
        // A set callback takes precedence, and the event bus is then not used.
        if (vm.callback != null) vm.callback.onResult(root);
        else org.greenrobot.eventbus.EventBus.getDefault().post(root);
        // The popup closes only after the result has been handed to the callback or the bus.
        vm.popupWindow.dismiss();
    }

    public SelectionConfirmClick(ApkActionPopup o) { owner = o; }
}
