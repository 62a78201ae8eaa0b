/*
 * Binds the file action menu to a FileListViewModel. setViewModel marks the binding dirty, and the
 * next executeBindings attaches one reusable click listener to each of the five row layouts. Each
 * listener reads the model's selectedFiles when clicked. With nothing selected it does nothing,
 * and with a single file whose info does not exist it shows a tip. Otherwise it opens a dialog or
 * popup for the action and gives it a callback into the model. The dirty flags are read and
 * written under a lock on the binding.
 */
package app.filelist.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kongzue.dialogx.dialogs.PopTip;

import app.apkinfo.ui.SearchDialogState;
import app.apkinfo.ui.FieldFocusHandler;
import app.apkinfo.ui.CopyProgressDialog;
import app.apkinfo.ui.FileDeleteManager;
import app.apkinfo.ui.ApkActionPopup;
import app.files.viewmodel.ShowLoadingCallback;
import app.files.viewmodel.RefreshItemsCallback;
import app.files.viewmodel.UpdateListCallback;
import app.files.viewmodel.FileListViewModel;
import app.files.viewmodel.FileUpdateCallback;
import androidx.databinding.DataBindingComponent;
import com.garronex.appmanage.R;
public class FileMenuBindingImpl extends FileMenuBinding2 {

    /**
     * Only the icons and labels, in slots 6 to 15, are looked up by id here. Slots 0 to 5 have no
     * entry and hold the six layouts whose tags the constructor clears. For example,
     * R.id.menu_delete_icon goes to slot 12 and is cast to imageDelete.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.menu_copy_icon, 6);
        sViewsWithIds.put(R.id.menu_copy_text, 7);
        sViewsWithIds.put(R.id.menu_compress_icon, 8);
        sViewsWithIds.put(R.id.menu_compress_text, 9);
        sViewsWithIds.put(R.id.menu_move_icon, 10);
        sViewsWithIds.put(R.id.menu_move_text, 11);
        sViewsWithIds.put(R.id.menu_delete_icon, 12);
        sViewsWithIds.put(R.id.menu_delete_text, 13);
        sViewsWithIds.put(R.id.menu_rename_icon, 14);
        sViewsWithIds.put(R.id.menu_rename_text, 15);
    }
    /**
     * Listener instances are kept across rebinds and only their value is repointed, so repeated
     * setViewModel calls create no new objects.
     */
    public RenameListener renameListener;
    public MoveListener moveListener;
    public CopyListener copyListener;
    public ArchiveListener archiveListener;
    public DeleteListener deleteListener;
    /**
     * Bit 0x1 marks a newly set view model and bit 0x2 a full invalidate; executeBindings acts
     * when either is set.
     */
    public long mDirtyFlags = -1L;

    public FileMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 slots are the six layouts at 0 to 5 and the ten ids above at 6 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FileMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (LinearLayout) bindings[5],
                (ImageView) bindings[14], (TextView) bindings[15], (LinearLayout) bindings[1], (ImageView) bindings[6],
                (TextView) bindings[7], (LinearLayout) bindings[3], (ImageView) bindings[10], (TextView) bindings[11],
                (LinearLayout) bindings[4], (ImageView) bindings[12], (TextView) bindings[13], (LinearLayout) bindings[2],
                (ImageView) bindings[8], (TextView) bindings[9]);
        // The header and five row layouts have their view tags cleared once mapping has placed
        // them.
        this.layoutHeader.setTag(null);
        this.layoutRename.setTag(null);
        this.layoutCopy.setTag(null);
        this.layoutMove.setTag(null);
        this.layoutDelete.setTag(null);
        this.layoutCompress.setTag(null);
        // Storing the binding on its root view under the dataBinding id lets it be looked up again
        // from that view.
        root.setTag(R.id.dataBinding, this);
        // invalidateAll sets bit 0x2, so a first executeBindings that runs before any model is set
        // clears the rows' listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FileListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The bit is set under the same lock executeBindings uses, so a pass that is already
            // running either sees it or leaves it for the pass requested below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // The scheduled rebind is what actually attaches or removes the row listeners; setting the
        // field alone changes nothing on screen.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step. A setViewModel arriving during this
        // pass sets fresh bits and asks for another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so all five listeners point at the same instance
        // even if the field changes mid-pass.
        FileListViewModel viewModel = mViewModel;
        RenameListener viewModelRenameListener = null;
        MoveListener viewModelMoveListener = null;
        CopyListener viewModelCopyListener = null;
        ArchiveListener viewModelArchiveListener = null;
        DeleteListener viewModelDeleteListener = null;

        // With a null model the five locals stay null. Example: setViewModel(null) sets the flags
        // to 1, 1 & 0x3 is non-zero, and the block below calls setOnClickListener(null) on each
        // row.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // the listeners are created once and then only pointed at the current view model
            viewModelRenameListener = this.renameListener;
            if (viewModelRenameListener == null) {
                viewModelRenameListener = new RenameListener();
                this.renameListener = viewModelRenameListener;
            }
            viewModelRenameListener.value = viewModel;

            viewModelMoveListener = this.moveListener;
            if (viewModelMoveListener == null) {
                viewModelMoveListener = new MoveListener();
                this.moveListener = viewModelMoveListener;
            }
            viewModelMoveListener.value = viewModel;

            viewModelCopyListener = this.copyListener;
            if (viewModelCopyListener == null) {
                viewModelCopyListener = new CopyListener();
                this.copyListener = viewModelCopyListener;
            }
            viewModelCopyListener.value = viewModel;

            viewModelArchiveListener = this.archiveListener;
            if (viewModelArchiveListener == null) {
                viewModelArchiveListener = new ArchiveListener();
                this.archiveListener = viewModelArchiveListener;
            }
            viewModelArchiveListener.value = viewModel;

            viewModelDeleteListener = this.deleteListener;
            if (viewModelDeleteListener == null) {
                viewModelDeleteListener = new DeleteListener();
                this.deleteListener = viewModelDeleteListener;
            }
            viewModelDeleteListener.value = viewModel;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This pairing alone decides what each row opens: the compress row runs
            // ArchiveListener and the move row runs MoveListener.
            this.layoutRename.setOnClickListener(viewModelRenameListener);
            this.layoutCopy.setOnClickListener(viewModelCopyListener);
            this.layoutMove.setOnClickListener(viewModelMoveListener);
            this.layoutDelete.setOnClickListener(viewModelDeleteListener);
            this.layoutCompress.setOnClickListener(viewModelArchiveListener);
        }
    }


    /**
     * Opens an ApkActionPopup for the current selection, shown against the model's footerView,
     * with FileUpdateCallback as its callback.
     */
    public static class RenameListener implements View.OnClickListener {
        public FileListViewModel value;
        @Override
        public void onClick(View arg0) {
            // value is set before executeBindings attaches this listener, and only for a non-null
            // model, so it is non-null when a bound row is clicked.
            FileListViewModel viewModel = this.value;
            // An empty selection makes the click do nothing.
            if (viewModel.selectedFiles.size() >= 1) {
                // a single selected file may already be gone
                if (viewModel.selectedFiles.size() == 1 && !viewModel.selectedFiles.get(0).info.exists()) {
                    PopTip.show("\u64cd\u4f5c\u5931\u8d25,\u8be5\u6587\u4ef6\u5df2\u7ecf\u88ab\u79fb\u52a8\u6216\u8005\u5220\u9664");
                } else {
                    // The popup is not kept. It is shown at the menu, then its callback is set.
                    ApkActionPopup dialog = new ApkActionPopup(viewModel.context, viewModel.selectedFiles, viewModel.rootPath);
                    dialog.show(viewModel.footerView);
                    dialog.callback = new FileUpdateCallback(viewModel);
                }
            }
        }
    }

    /**
     * Attached to the compress row. It starts a mode 2 CopyProgressDialog over the selection, and
     * applyTargetPaths receives the result.
     */
    public static class ArchiveListener implements View.OnClickListener {
        public FileListViewModel value;
        @Override
        public void onClick(View arg0) {
            FileListViewModel viewModel = this.value;
            if (viewModel.selectedFiles.size() >= 1) {
                // Existence is checked only for a single selection. With three files selected and
                // one missing, the dialog still opens with all three.
                if (viewModel.selectedFiles.size() == 1 && !viewModel.selectedFiles.get(0).info.exists()) {
                    PopTip.show("\u64cd\u4f5c\u5931\u8d25,\u8be5\u6587\u4ef6\u5df2\u7ecf\u88ab\u79fb\u52a8\u6216\u8005\u5220\u9664");
                } else {
                    // The same dialog class moves (2, here) and copies (1, in CopyListener); a move
                    // points the moved items at their new paths.
                    new CopyProgressDialog(viewModel.context, viewModel.rootPath, viewModel.selectedFiles, 2).resultCallback =
                            result -> viewModel.applyTargetPaths(result);
                }
            }
        }
    }

    /**
     * Attached to the copy row. It runs the same guards as the other rows, then a mode 1
     * CopyProgressDialog whose result goes to ShowLoadingCallback.
     */
    public static class CopyListener implements View.OnClickListener {
        public FileListViewModel value;
        @Override
        public void onClick(View arg0) {
            FileListViewModel viewModel = this.value;
            if (viewModel.selectedFiles.size() >= 1) {
                if (viewModel.selectedFiles.size() == 1 && !viewModel.selectedFiles.get(0).info.exists()) {
                    PopTip.show("\u64cd\u4f5c\u5931\u8d25,\u8be5\u6587\u4ef6\u5df2\u7ecf\u88ab\u79fb\u52a8\u6216\u8005\u5220\u9664");
                } else {
                    // Only resultCallback is assigned on the new dialog; nothing else is called on
                    // it here.
                    new CopyProgressDialog(viewModel.context, viewModel.rootPath, viewModel.selectedFiles, 1).resultCallback =
                            new ShowLoadingCallback(viewModel);
                }
            }
        }
    }

    /**
     * Attached to the move row. It builds a FileDeleteManager for rootPath and passes it the
     * selection along with the model's fileTypes and typeGroups. Its result goes to
     * onFilesRemoved.
     */
    public static class MoveListener implements View.OnClickListener {
        public FileListViewModel value;
        @Override
        public void onClick(View arg0) {
            FileListViewModel viewModel = this.value;
            if (viewModel.selectedFiles.size() >= 1) {
                if (viewModel.selectedFiles.size() == 1 && !viewModel.selectedFiles.get(0).info.exists()) {
                    PopTip.show("\u64cd\u4f5c\u5931\u8d25,\u8be5\u6587\u4ef6\u5df2\u7ecf\u88ab\u79fb\u52a8\u6216\u8005\u5220\u9664");
                } else {
                    // This row hands the related apps and app map on with the selection.
                    FileDeleteManager dialog = new FileDeleteManager(viewModel.context, viewModel.rootPath);
                    dialog.setData(viewModel.selectedFiles, viewModel.fileTypes, viewModel.typeGroups);
                    // The callback is set only after setData has handed over the selection.
                    dialog.callback = result -> viewModel.onFilesRemoved(result);
                }
            }
        }
    }

    /**
     * Attached to the delete row. Unlike the other rows, it picks one of two dialogs by selection
     * size and passes the model's activity instead of its context.
     */
    public static class DeleteListener implements View.OnClickListener {
        public FileListViewModel value;
        @Override
        public void onClick(View arg0) {
            FileListViewModel viewModel = this.value;
            if (viewModel.selectedFiles.size() >= 1) {
                if (viewModel.selectedFiles.size() == 1 && !viewModel.selectedFiles.get(0).info.exists()) {
                    PopTip.show("\u64cd\u4f5c\u5931\u8d25,\u8be5\u6587\u4ef6\u5df2\u7ecf\u88ab\u79fb\u52a8\u6216\u8005\u5220\u9664");
                } else if (viewModel.selectedFiles.size() == 1) {
                    new SearchDialogState(viewModel.activity, viewModel.selectedFiles).dialogHolder = new RefreshItemsCallback(viewModel);
                } else {
                    new FieldFocusHandler(viewModel.activity, viewModel.selectedFiles).dialogHolder = new UpdateListCallback(viewModel);
                }
            }
        }
    }

}
