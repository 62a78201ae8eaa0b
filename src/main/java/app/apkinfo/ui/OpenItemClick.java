package app.apkinfo.ui;

import android.content.Context;
import android.view.View;

import filemanager.model.ScanItem;
import app.storage.file.HybridFile;

// OnClickListener: with exactly one item selected, opens the info dialog that
// matches the item's type; otherwise opens a FolderSizeDialog for the whole
// selection. Closes the popup afterwards.
public final class OpenItemClick implements View.OnClickListener {
    public final ApkActionPopup owner;

    @Override public final void onClick(View v) {
        ApkActionPopup vm = owner;
        // count how many items were selected (and keep the last one)
        int count = 0;
        ScanItem only = null;
        // Only the count and the last item are kept, so when count is 1, only is the sole selected
        // item.
        for (ScanItem row : vm.items) { only = row; count++; }
        if (count == 1) {
            Context ctx = vm.context;
            HybridFile f = only.info;
            // Index values 1, 4, 6 and 7 each pick their own dialog, and every other value falls
            // back to FileInfoDialog.
            int mime = only.index;
            if (mime == 1) new FileStatsDialog(ctx, f, only.fileName);
            else if (mime == 4) new FileDetailDialogHolder(ctx, f);
            else if (mime == 6) new ImageInfoDialog2(ctx, f, only.fileName);
            else if (mime == 7) new ApkInfoHolder(ctx, f, only.fileName);
            else new FileInfoDialog(ctx, f, only.fileName);
        } else {
            // none or several items selected
            new FolderSizeDialog(vm.context, vm.items);
        }
        // The popup closes after either branch, including an empty selection.
        vm.popupWindow.dismiss();
    }

    public OpenItemClick(ApkActionPopup o) { owner = o; }
}
