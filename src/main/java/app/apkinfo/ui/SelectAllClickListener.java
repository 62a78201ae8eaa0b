/*
 * Turns every popup item into a collapsed FileNode that carries the item's file name, its count as
 * depth, and its file. The list is wrapped in a FileNode built with true and handed to the popup's
 * callback or, when that is null, posted on the default EventBus. The popup then closes.
 */
package app.apkinfo.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.storage.file.HybridFile;
import filemanager.model.FileNode;
import filemanager.model.ScanItem;
import org.greenrobot.eventbus.EventBus;

public final class SelectAllClickListener implements View.OnClickListener {
    public final ApkActionPopup owner;

    public SelectAllClickListener(ApkActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ApkActionPopup ownerVar = owner;
        Objects.requireNonNull(ownerVar);

        ArrayList<FileNode> nodes = new ArrayList<>();
        Iterator<ScanItem> iterator = ownerVar.items.iterator();

        while (iterator.hasNext()) {
            ScanItem item = iterator.next();
            FileNode node = new FileNode();
            // apkFile and position on the popup are overwritten each pass, so afterwards they hold
            // the last item's file and count.
            HybridFile file = ownerVar.apkFile = item.info;
            ownerVar.position = item.count;
            node.name = file.getName();
            node.depth = ownerVar.position;
            node.expanded = false;
            node.info = ownerVar.apkFile;
            nodes.add(node);
        }

        // An empty items list still delivers a FileNode, holding an empty child list.
        FileNode result = new FileNode(true, nodes);
        if (ownerVar.callback != null) {
            ownerVar.callback.onResult(result);
        } else {
            EventBus.getDefault().post(result);
        }

        ownerVar.popupWindow.dismiss();
    }
}
