/*
 * Binds a FileManagerViewModel to the bottom operation menu, whose move, delete and share rows act
 * on the model's selection. No observables are registered, so only setModel and invalidateAll set
 * dirty bits. executeBindings then repoints three cached click listeners at the model and attaches
 * them to the row layouts. Each listener acts only when something is selected: delete asks for
 * confirmation, move opens an ApkActionPopup unless the single selected file has gone, and share
 * sends the selected files' URIs to the system share chooser.
 */
package app.ui.databinding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;

import java.util.ArrayList;

import androidx.databinding.DataBindingComponent;
import app.storage.file.HybridFile;
import app.storage.file.SafDocument;
import app.apkinfo.ui.ApkActionPopup;
import app.filemanager.ui2.CloseDialogListener;
import app.filemanager.ui2.DeleteConfirmListener;
import app.filemanager.ui2.FileManagerViewModel;
import app.media.load.FileUtils;
import com.garronex.appmanage.R;

public class FileOperationBinding extends OperationMenuBinding  {

    /**
     * Id-mapped slots 4 to 9 hold the icons and labels; slot 0 is the root and slots 1 to 3 are
     * the delete, share and move rows.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_delete_icon, 4);
        sViewsWithIds.put(R.id.bottom_delete_label, 5);
        sViewsWithIds.put(R.id.bottom_share_icon, 6);
        sViewsWithIds.put(R.id.bottom_share_label, 7);
        sViewsWithIds.put(R.id.bottom_move_icon, 8);
        sViewsWithIds.put(R.id.bottom_move_label, 9);
    }
    // listeners
    public DeleteClickListener mModelDeleteAndroidViewViewDeleteClickListener;
    /**
     * Cached listeners, created on the first pass that sees a non-null model and then reused with
     * only their value field repointed.
     */
    public MoveClickListener mModelHideFileAndroidViewViewMoveClickListener;
    public ShareClickListener mModelSaveFileAndroidViewViewShareClickListener;

    /**
     * Maps a 10-slot array from the inflated tree, with no included layouts, before the private
     * constructor unpacks it.
     */
    public FileOperationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FileOperationBinding(Object bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so nothing is registered for field changes; slot 0 becomes
        // headerLayout, 3 moveLayout, 1 deleteLayout and 2 shareLayout, with icons and labels
        // taken from slots 4 to 9.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.headerLayout.setTag(null);
        this.moveLayout.setTag(null);
        this.deleteLayout.setTag(null);
        this.shareLayout.setTag(null);
        // tag the root view with this binding
        root.setTag(R.id.dataBinding, this);
        // mDirtyFlags still holds all ones from its initializer; invalidateAll replaces that with
        // 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full refresh re-attaches all three listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(FileManagerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 marks a new model; the 0x3 tests in executeBindings pick it up on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // id of the "model" variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every reported change is answered with no rebind
        // needed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so bits set while listeners are being attached
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeleteClickListener modelDeleteAndroidViewViewDeleteClickListener = null;
        MoveClickListener modelHideFileAndroidViewViewMoveClickListener = null;
        FileManagerViewModel model = mModel;
        ShareClickListener modelSaveFileAndroidViewViewShareClickListener = null;

        // With a null model the listener locals stay null and the three rows lose their click
        // handlers.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
                modelSaveFileAndroidViewViewShareClickListener = mModelSaveFileAndroidViewViewShareClickListener;
                if (modelSaveFileAndroidViewViewShareClickListener == null) {
                    modelSaveFileAndroidViewViewShareClickListener = new ShareClickListener();
                    mModelSaveFileAndroidViewViewShareClickListener = modelSaveFileAndroidViewViewShareClickListener;
                }
                modelSaveFileAndroidViewViewShareClickListener.value = model;
                modelDeleteAndroidViewViewDeleteClickListener = mModelDeleteAndroidViewViewDeleteClickListener;
                if (modelDeleteAndroidViewViewDeleteClickListener == null) {
                    modelDeleteAndroidViewViewDeleteClickListener = new DeleteClickListener();
                    mModelDeleteAndroidViewViewDeleteClickListener = modelDeleteAndroidViewViewDeleteClickListener;
                }
                modelDeleteAndroidViewViewDeleteClickListener.value = model;
                modelHideFileAndroidViewViewMoveClickListener = mModelHideFileAndroidViewViewMoveClickListener;
                if (modelHideFileAndroidViewViewMoveClickListener == null) {
                    modelHideFileAndroidViewViewMoveClickListener = new MoveClickListener();
                    mModelHideFileAndroidViewViewMoveClickListener = modelHideFileAndroidViewViewMoveClickListener;
                }
                modelHideFileAndroidViewViewMoveClickListener.value = model;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.moveLayout.setOnClickListener(modelHideFileAndroidViewViewMoveClickListener);
            this.deleteLayout.setOnClickListener(modelDeleteAndroidViewViewDeleteClickListener);
            this.shareLayout.setOnClickListener(modelSaveFileAndroidViewViewShareClickListener);
        }
    }
    // Listener implementations
    public static class DeleteClickListener implements android.view.View.OnClickListener{
        public FileManagerViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            FileManagerViewModel model = this.value;
            // With nothing selected the click does nothing; otherwise a two-button dialog opens,
            // with confirm handled by DeleteConfirmListener and cancel by CloseDialogListener,
            // both over the model.
            if (model.hasSelection()) {
                MessageDialog.show(model.context.getString(R.string.delete_confirm_title), model.context.getString(R.string.delete_confirm_message),
                        model.context.getString(R.string.text_confirm), model.context.getString(R.string.text_cancel))
                        .setOkButtonClickListener(new DeleteConfirmListener(model))
                        .setCancelButtonClickListener(new CloseDialogListener(model));
            }
        }
    }
    public static class MoveClickListener implements android.view.View.OnClickListener{
        public FileManagerViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            FileManagerViewModel model = this.value;
            if (model.hasSelection()) {
                // A fixed tip is shown instead of the popup only when exactly one item is selected
                // and its file no longer exists; with two or more items, existence is not checked.
                if (model.selectedItems.size() == 1 && !model.selectedItems.get(0).info.exists()) {
                    PopTip.show("\u64cd\u4f5c\u5931\u8d25,\u8be5\u6587\u4ef6\u5df2\u7ecf\u88ab\u79fb\u52a8\u6216\u8005\u5220\u9664");
                } else {
                    // The popup gets the activity, the selected items and rootPath, and is shown
                    // against model.emptyView.
                    new ApkActionPopup(model.activity, model.selectedItems, model.rootPath).show(model.emptyView);
                }
            }
        }
    }
    public static class ShareClickListener implements android.view.View.OnClickListener{
        public FileManagerViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            FileManagerViewModel model = this.value;
            // Share does nothing while editMode is on or when nothing is selected.
            if (!model.editMode.get() && model.hasSelection()) {
                int size = model.selectedItems.size();
                // The size is read once, so the URI loop below runs over exactly the files copied
                // here.
                HybridFile[] files = new HybridFile[size];
                for (int i = 0; i < model.selectedItems.size(); i++) {
                    files[i] = model.selectedItems.get(i).info;
                }
                Context context = model.activity;
                Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    HybridFile file = files[i];
                    try {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            SafDocument document = file.document;
                            if (document != null) {
                                uri = document.uri;
                            } else {
                                Uri contentUri = FileUtils.getMediaUri(context, file.file);
                                uri = contentUri == null
                                        ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.file)
                                        : contentUri;
                            }
                        } else {
                            uri = Uri.fromFile(file.file);
                        }
                        uris.add(uri);
                    } catch (Exception e) {
                        // A file whose URI cannot be built is logged and skipped, so uris can be
                        // shorter than the selection.
                        e.printStackTrace();
                    }
                }
                String message;
                if (uris.size() <= 0) {
                    message = "\u62b1\u6b49\uff0c\u65e0\u6cd5\u5206\u4eab\u6240\u9009\u6587\u4ef6~";
                } else {
                    if (uris.size() <= 100) {
                        intent.setType("*/*");
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                        try {
                            // Both outcomes of starting the chooser return, so the tip below is
                            // reached only on the zero and over-100 paths; a launch failure is
                            // only logged.
                            context.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    message = "\u53d7\u7cfb\u7edf\u9650\u5236\uff0c\u5206\u4eab\u7684\u6587\u4ef6\u4e0d\u80fd\u8d85\u8fc7100\u4e2a\u54e6~";
                }
                PopTip.show(message);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
