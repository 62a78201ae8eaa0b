package app.apkinfo.ui;

import android.view.View;

import filemanager.model.AppRecord;

import java.util.List;

// OnClickListener: handles the back arrow. While the dialog is busy
// (loadingInProgress) it is ignored; if a selection is active it merely
// leaves selection mode. Otherwise, with a single path entry left the dialog
// is dismissed, else the last entry is dropped and the parent directory
// opened; in both cases the path container is shown again.
public final class BackClick implements View.OnClickListener {
    public final CopyProgressDialog owner;

    @Override public final void onClick(View v) {
        CopyProgressDialog vm = owner;
        // Back presses are ignored while a listing loads, so the path stack cannot change in the
        // middle of a load.
        if (vm.loadingInProgress) return;
        // While selecting, a back press only leaves selection mode. It neither navigates nor
        // dismisses.
        if (vm.fileAdapter.selectionMode) { vm.fileAdapter.setSelectionMode(false); return; }
        List<AppRecord> stack = vm.pathAdapter.items;
        // A single remaining entry is the starting directory, so going back closes the sheet.
        if (stack.size() == 1) {
            vm.bottomDialog.dismiss();
        } else {
            vm.navigatingBack = true;
            // With 3 entries in the path bar, removeLast() drops the last one to match the parent
            // opened next.
            vm.pathAdapter.removeLast();
            vm.navigateTo(vm.currentPath.getParentFile());
        }
        // This also runs after dismiss(), so the views are reset either way.
        vm.layoutPathContainer.setVisibility(View.VISIBLE);
        vm.headerLayout.setVisibility(View.GONE);
    }

    public BackClick(CopyProgressDialog o) { owner = o; }
}
