/*
 * Binds a FileManagerViewModel to a file-list screen made of a bar of image buttons, a title text,
 * a progress bar, a list and an included OperationMenuBinding. setModel, invalidateAll or a change
 * in one of four observable model fields sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose bits are set. Five static listener classes handle clicks; they are cached in fields
 * and repointed at the current model. The included binding receives the same model and has its
 * pending bindings run at the end of every pass.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garronex.filemanager.view.FastScrollRecyclerView;
import com.garronex.appmanage.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import app.apkinfo.ui.CopyProgressDialog;
import app.filemanager.ui2.CancelDialogListener;
import app.filemanager.ui2.FlagObserver;
import app.filemanager.ui2.FileManagerViewModel;

public class BottomActionBinding extends FileListBinding  {

    /**
     * The one include: the view at slot 0 holds layout_book_mark_bottom, whose binding fills slot
     * 10 of the 13-slot bindings array and becomes the viewModel field.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids mapped straight to slots: R.id.top to 11, which is passed up as emptyView, and
     * R.id.line_view to 12, which is passed up as anchorView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.layouts[0] = new String[] {"layout_book_mark_bottom"};
        sIncludes.indexes[0] = new int[] {10};
        sIncludes.layoutIds[0] = new int[] {R.layout.layout_book_mark_bottom};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 11);
        sViewsWithIds.put(R.id.line_view, 12);
    }
    // views
    public final LinearLayout mboundView0;
    /**
     * Bar buttons at slots 1, 2, 4, 6 and 7; executeBindings attaches ToggleClickListener,
     * MenuClickListener, SelectAllClickListener, ConfirmClickListener and DialogClickListener to
     * them in that order, and sets the visibility of 1, 2 and 4.
     */
    public final ImageView mboundView1;
    public final ImageView mboundView2;
    public final ImageView mboundView4;
    public final ImageView mboundView6;
    public final ImageView mboundView7;
    /**
     * Slot 3 text view that shows model.title.
     */
    public final TextView mboundView3;
    // listeners
    public ConfirmClickListener mModelDeleteFilesAndroidViewViewConfirmClickListener;
    /**
     * The cached listeners start null, are created on the first pass that has the model bits set
     * and a non-null model, and are then reused, with only their value field pointed at the
     * current model.
     */
    public DialogClickListener mModelRenameFileAndroidViewViewDialogClickListener;
    public MenuClickListener mModelSortByAndroidViewViewMenuClickListener;
    public SelectAllClickListener mModelSelectAllAndroidViewViewSelectAllClickListener;
    public ToggleClickListener mModelToggleViewAndroidViewViewToggleClickListener;

    /**
     * mapBindings walks the inflated tree under root and fills a 13-slot array using the include
     * and id tables above, before the private constructor unpacks it.
     */
    public BottomActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BottomActionBinding(Object bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable slots, matching the ids 0 to 4 that onFieldChange accepts;
        // slots 10, 8, 5, 12, 9 and 11 become viewModel, titleText, progressBar, anchorView,
        // recyclerView and emptyView.
        super(bindingComponent, root, 5
            , (OperationMenuBinding) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (android.view.View) bindings[12]
            , (com.garronex.filemanager.view.FastScrollRecyclerView) bindings[9]
            , (android.view.View) bindings[11]
            );
        // The included binding is linked to this one as its container; this step is skipped when
        // slot 10 is empty.
        ViewDataBinding binding = viewModel;
        if (binding != null) {
            setContainedBinding(binding);
        }
        // Tags on the mapped views are cleared so they no longer carry data-binding markers.
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerView.setTag(null);
        // tag the root view with this binding
        root.setTag(R.id.dataBinding, this);
        // mDirtyFlags holds all ones from its initializer at this point; invalidateAll overwrites
        // it with 0x40 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone refreshes everything, because it is inside every mask executeBindings
                // tests: 0x7b, 0x60, 0x61, 0x62, 0x68 and 0x70.
                mDirtyFlags = 0x40L;
        }
        // The full refresh is passed on to the included binding as well, so both redraw from
        // scratch.
        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here too.
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setModel(FileManagerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x20 marks the model itself and is part of every mask in executeBindings, so a new
            // model re-reads all four observables, repoints the listeners and is passed to the
            // included binding.
            mDirtyFlags |= 0x20L;
        }
        // id of the "model" variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        long flag;
        // Observable slot n maps to bit 1 << n; per the registrations in executeBindings, 0 is
        // selectionMode, 1 emptyVisible, 3 title and 4 selectAllVisible, and ids above 4 are
        // ignored.
        switch (localFieldId) {
            case 0 :
                flag = 0x1L;
                break;
            case 1 :
                flag = 0x2L;
                break;
            case 2 :
                flag = 0x4L;
                break;
            case 3 :
                flag = 0x8L;
                break;
            case 4 :
                flag = 0x10L;
                break;
            default :
                return false;
        }
        // Only a change with field id 0, the whole-value change an ObservableBoolean or
        // ObservableField reports from set, marks the bit; for example a new title sets 0x8, and
        // the next pass re-reads the title through the 0x68 mask and updates only mboundView3's
        // text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            // Returning true asks the framework for a rebind.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitleGet = null;
        ConfirmClickListener modelDeleteFilesAndroidViewViewConfirmClickListener = null;
        int modelSelectionModeActiveViewGONEViewVISIBLE = 0;
        ObservableBoolean modelSelectionModeActive = null;
        boolean modelSelectionModeActiveActive = false;
        ObservableBoolean modelEmptyVisibleActive = null;
        boolean modelEmptyVisibleActiveActive = false;
        int modelEmptyVisibleActiveViewGONEViewVISIBLE = 0;
        int modelEmptyVisibleActiveViewVISIBLEViewGONE = 0;
        DialogClickListener modelRenameFileAndroidViewViewDialogClickListener = null;
        int modelSelectionModeActiveViewVISIBLEViewGONE = 0;
        ObservableField modelTitle = null;
        MenuClickListener modelSortByAndroidViewViewMenuClickListener = null;
        ObservableBoolean modelSelectAllVisibleActive = null;
        boolean modelSelectAllVisibleActiveActive = false;
        SelectAllClickListener modelSelectAllAndroidViewViewSelectAllClickListener = null;
        FileManagerViewModel model = mModel;
        ToggleClickListener modelToggleViewAndroidViewViewToggleClickListener = null;
        int modelSelectAllVisibleActiveViewGONEViewVISIBLE = 0;
        int modelSelectAllVisibleActiveViewVISIBLEViewGONE = 0;

        // 0x7b covers the model, the full-refresh bit and the four registered observable slots;
        // bit 0x4 is the one low bit not tested here.
        if ((dirtyFlags & 0x7bL) != 0) {

            // With a null model the listener locals stay null, so the setOnClickListener calls
            // below remove the bar's click handlers.
            if ((dirtyFlags & 0x60L) != 0 && model != null) {
                modelToggleViewAndroidViewViewToggleClickListener = mModelToggleViewAndroidViewViewToggleClickListener;
                if (modelToggleViewAndroidViewViewToggleClickListener == null) {
                    modelToggleViewAndroidViewViewToggleClickListener = new ToggleClickListener();
                    mModelToggleViewAndroidViewViewToggleClickListener = modelToggleViewAndroidViewViewToggleClickListener;
                }
                modelToggleViewAndroidViewViewToggleClickListener.value = model;
                modelDeleteFilesAndroidViewViewConfirmClickListener = mModelDeleteFilesAndroidViewViewConfirmClickListener;
                if (modelDeleteFilesAndroidViewViewConfirmClickListener == null) {
                    modelDeleteFilesAndroidViewViewConfirmClickListener = new ConfirmClickListener();
                    mModelDeleteFilesAndroidViewViewConfirmClickListener = modelDeleteFilesAndroidViewViewConfirmClickListener;
                }
                modelDeleteFilesAndroidViewViewConfirmClickListener.value = model;
                modelRenameFileAndroidViewViewDialogClickListener = mModelRenameFileAndroidViewViewDialogClickListener;
                if (modelRenameFileAndroidViewViewDialogClickListener == null) {
                    modelRenameFileAndroidViewViewDialogClickListener = new DialogClickListener();
                    mModelRenameFileAndroidViewViewDialogClickListener = modelRenameFileAndroidViewViewDialogClickListener;
                }
                modelRenameFileAndroidViewViewDialogClickListener.value = model;
                modelSelectAllAndroidViewViewSelectAllClickListener = mModelSelectAllAndroidViewViewSelectAllClickListener;
                if (modelSelectAllAndroidViewViewSelectAllClickListener == null) {
                    modelSelectAllAndroidViewViewSelectAllClickListener = new SelectAllClickListener();
                    mModelSelectAllAndroidViewViewSelectAllClickListener = modelSelectAllAndroidViewViewSelectAllClickListener;
                }
                modelSelectAllAndroidViewViewSelectAllClickListener.value = model;
                modelSortByAndroidViewViewMenuClickListener = mModelSortByAndroidViewViewMenuClickListener;
                if (modelSortByAndroidViewViewMenuClickListener == null) {
                    modelSortByAndroidViewViewMenuClickListener = new MenuClickListener();
                    mModelSortByAndroidViewViewMenuClickListener = modelSortByAndroidViewViewMenuClickListener;
                }
                modelSortByAndroidViewViewMenuClickListener.value = model;
            }

            // With a null model the observable stays null, updateRegistration drops whatever slot
            // 0 was watching, and selectionMode reads as false.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (model != null) {
                        // read model.selectionMode
                        modelSelectionModeActive = model.selectionMode;
                    }
                    updateRegistration(0, modelSelectionModeActive);
                    if (modelSelectionModeActive != null) {
                        // read model.selectionMode.value
                        modelSelectionModeActiveActive = modelSelectionModeActive.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(modelSelectionModeActiveActive) {
                            // The branch bits follow the flag mapping at the end of the class and
                            // go only into this pass's local copy.
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }

                    // Selection mode on hides mboundView1 and shows mboundView2; off, including
                    // the no-model case, gives the reverse.
                    modelSelectionModeActiveViewVISIBLEViewGONE = ((modelSelectionModeActiveActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    modelSelectionModeActiveViewGONEViewVISIBLE = ((modelSelectionModeActiveActive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x62L) != 0) {
                    if (model != null) {
                        // read model.emptyVisible
                        modelEmptyVisibleActive = model.emptyVisible;
                    }
                    updateRegistration(1, modelEmptyVisibleActive);
                    if (modelEmptyVisibleActive != null) {
                        // read model.emptyVisible.value
                        modelEmptyVisibleActiveActive = modelEmptyVisibleActive.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(modelEmptyVisibleActiveActive) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // emptyVisible true shows recyclerView and hides titleText; false shows
                    // titleText and hides the list.
                    modelEmptyVisibleActiveViewVISIBLEViewGONE = ((modelEmptyVisibleActiveActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    modelEmptyVisibleActiveViewGONEViewVISIBLE = ((modelEmptyVisibleActiveActive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x68L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.title;
                }
                // A null model or null field leaves the title null, which setText then shows as
                // empty.
                updateRegistration(3, modelTitle);
                if (modelTitle != null) {
                    modelTitleGet = (java.lang.String) modelTitle.get();
                }
            }

            if ((dirtyFlags & 0x70L) != 0) {
                if (model != null) {
                    // read model.selectAllVisible
                    modelSelectAllVisibleActive = model.selectAllVisible;
                }
                updateRegistration(4, modelSelectAllVisibleActive);
                if (modelSelectAllVisibleActive != null) {
                    // read model.selectAllVisible.value
                    modelSelectAllVisibleActiveActive = modelSelectAllVisibleActive.get();
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(modelSelectAllVisibleActiveActive) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }

                // selectAllVisible true shows progressBar and hides mboundView4; false does the
                // reverse.
                modelSelectAllVisibleActiveViewVISIBLEViewGONE = ((modelSelectAllVisibleActiveActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                modelSelectAllVisibleActiveViewGONEViewVISIBLE = ((modelSelectAllVisibleActiveActive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // A model change hands the model to the included binding, which schedules its own rebind,
        // and sets or clears all five click listeners.
        if ((dirtyFlags & 0x60L) != 0) {
            this.viewModel.setModel(model);
            this.mboundView1.setOnClickListener(modelToggleViewAndroidViewViewToggleClickListener);
            this.mboundView2.setOnClickListener(modelSortByAndroidViewViewMenuClickListener);
            this.mboundView4.setOnClickListener(modelSelectAllAndroidViewViewSelectAllClickListener);
            this.mboundView6.setOnClickListener(modelDeleteFilesAndroidViewViewConfirmClickListener);
            this.mboundView7.setOnClickListener(modelRenameFileAndroidViewViewDialogClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.titleText.setVisibility(modelEmptyVisibleActiveViewGONEViewVISIBLE);
            this.recyclerView.setVisibility(modelEmptyVisibleActiveViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.progressBar.setVisibility(modelSelectAllVisibleActiveViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(modelSelectAllVisibleActiveViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView1.setVisibility(modelSelectionModeActiveViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(modelSelectionModeActiveViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, modelTitleGet);
        }
        // run the included binding's pending bindings
        this.viewModel.executePendingBindings();
    }
    // Listener implementations
    public static class ToggleClickListener implements android.view.View.OnClickListener{
        /**
         * Model the click acts on, assigned by executeBindings before the listener is attached.
         */
        public FileManagerViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // The click only sets loadingState to true; any further effect comes from whatever
            // observes that value.
            this.value.loadingState.setValue(Boolean.TRUE);
        }
    }
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        public FileManagerViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            FileManagerViewModel model = this.value;
            // Builds a CopyProgressDialog from the model's activity and rootPath with the
            // arguments null and 3, and routes its result to a FlagObserver wrapping the model; no
            // reference to the dialog is kept here.
            new CopyProgressDialog(model.activity, model.rootPath, null, 3).resultCallback = new FlagObserver(model);
        }
    }
    public static class SelectAllClickListener implements android.view.View.OnClickListener{
        public FileManagerViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            FileManagerViewModel model = this.value;
            // Shows a message dialog built from the bookmark_info title and message strings with a
            // single OK button, whose click is handled by a CancelDialogListener over the model.
            MessageDialog.show(model.context.getResources().getString(R.string.bookmark_info_title),
                    model.context.getResources().getString(R.string.bookmark_info_message))
                    .setOkButton(model.context.getResources().getString(R.string.text_ok))
                    .setOkButtonClickListener(new CancelDialogListener(model));
        }
    }
    public static class MenuClickListener implements android.view.View.OnClickListener{
        public FileManagerViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            FileManagerViewModel model = this.value;
            // Raises dialogEvent first, then clears the current selection through resetSelection.
            model.dialogEvent.setValue(Boolean.TRUE);
            model.resetSelection();
        }
    }
    public static class DialogClickListener implements android.view.View.OnClickListener{
        public FileManagerViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            FileManagerViewModel model = this.value;
            // Each click inflates a fresh popup_book_mark_more binding, replacing any earlier
            // model.fileHelper, and binds it to the same model before its root becomes the popup
            // content.
            model.fileHelper = (HeaderTextBinding) DataBindingUtil.inflate(LayoutInflater.from(model.context), R.layout.popup_book_mark_more,
                    null, false);
            model.fileHelper.setModel(model);
            model.popupWindow.setContentView(model.fileHelper.getRoot());
            // wrap content
            model.popupWindow.setWidth(-2);
            model.popupWindow.setHeight(-2);
            model.popupWindow.setFocusable(true);
            model.popupWindow.setTouchable(true);
            model.popupWindow.setOutsideTouchable(true);
            model.popupWindow.setBackgroundDrawable(null);
            // The popup drops down from model.emptyView with no offset.
            model.popupWindow.showAsDropDown(model.emptyView, 0, 0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.selectionMode
        flag 1 (0x2L): model.emptyVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): model.title
        flag 4 (0x10L): model.selectAllVisible
        flag 5 (0x20L): model
        flag 6 (0x40L): null
        flags 7, 15 (0x80L, 0x8000L): model.emptyVisible.value is false
        flags 8, 16 (0x100L, 0x10000L): model.emptyVisible.value is true
        flags 9, 11 (0x200L, 0x800L): model.selectionMode.value is false
        flags 10, 12 (0x400L, 0x1000L): model.selectionMode.value is true
        flags 13, 17 (0x2000L, 0x20000L): model.selectAllVisible.value is false
        flags 14, 18 (0x4000L, 0x40000L): model.selectAllVisible.value is true
    flag mapping end*/
}
