/*
 * Connects the app list layout to MainViewModel: three ObservableBoolean fields of the view model
 * decide which views are visible, and five helper objects send clicks and search typing back to
 * the view model. Changes arrive as bits in mDirtyFlags, set under this object's lock by the field
 * callbacks, setViewModel and invalidateAll. executeBindings takes and clears those bits,
 * recomputes only the values whose masks are hit, re-registers the observed fields and then writes
 * to the views. A listener is attached to its view only in a pass that has a non-null view model,
 * and it then acts on the view model that pass stored in it.
 */
package app.apps.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garronex.filemanager.view.FastScrollRecyclerView;
import com.garronex.appmanage.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import app.ui.dialog.DismissDialogListener;
import app.ui.dialog.MainViewModel;
import app.apps.list.AppListAdapter;
import app.apps.model.AppInfo;
import app.storage.file.StorageManager2;

public class AppListBindingImpl extends AppListBinding {
    /**
     * Views without binding expressions still get slots from mapBindings: the view with id top
     * lands at index 10 and becomes emptyView, and the recycler view lands at index 11.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
    }

    /**
     * Each is created on the first pass that has a view model and then reused; later passes only
     * replace the view model it points to.
     */
    public ConfirmDialogClickListener mConfirmListener;
    public CancelClickListener mCancelListener;
    public ToggleClickListener mToggleListener;
    public StoragePermissionClickListener mPermissionListener;
    public SearchTextHolder mSearchHolder;
    // bits 0-2: observed events, bit 3: view model, bit 4: full rebind
    public long mDirtyFlags;
    
    public final LinearLayout layoutRoot;

    public final ImageView imageAction;

    public final ImageView imageConfirm;

    public final LinearLayout layoutFooter;

    public final ImageView imagePermission;
    public final LinearLayout layoutHeader;
    public final ImageView imageSort;

    public final TextView textTitle;

    
    /**
     * The inflated views are collected into 12 slots, indices 0 to 11, before the private
     * constructor casts them.
     */
    public AppListBindingImpl(DataBindingComponent rootComponent, View root) {
        this(rootComponent, root, ViewDataBinding.mapBindings(rootComponent, root, 12, null, sViewsWithIds));
    }

    private AppListBindingImpl(DataBindingComponent rootComponent, View root, Object[] bindings) {
        // Slots 4, 9, 11 and 10 go to the superclass views, and 3 is the number of observed
        // fields, matching registration ids 0 to 2 in executeBindings.
        super(rootComponent, root, 3
                , (EditText) bindings[4]
                , (ProgressBar) bindings[9]
                , (FastScrollRecyclerView) bindings[11]
                , (View) bindings[10]
                );
        // With every bit set, hasPendingBindings reports work even before invalidateAll below
        // narrows the flags to the full-rebind bit.
        this.mDirtyFlags = -1L;
        this.searchInput.setTag(null);
        this.progressBar.setTag(null);
        (this.layoutRoot = (LinearLayout)bindings[0]).setTag(null);
        (this.imageSort = (ImageView)bindings[1]).setTag(null);
        (this.textTitle = (TextView)bindings[2]).setTag(null);
        (this.layoutHeader = (LinearLayout)bindings[3]).setTag(null);
        (this.imageAction = (ImageView)bindings[5]).setTag(null);
        (this.layoutFooter = (LinearLayout)bindings[6]).setTag(null);
        (this.imagePermission = (ImageView)bindings[7]).setTag(null);
        (this.imageConfirm = (ImageView)bindings[8]).setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a field change, a new view model or a full rebind, means
            // executeBindings still has work to do.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // The field id is the one given to updateRegistration: 0 is cancelEvent, 1 is toastEvent
        // and 2 is dismissEvent; any other id is ignored and reports no change.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeDismissEvent((ObservableBoolean)o, n2);
            }
            case 1: {
                return this.onChangeToastEvent((ObservableBoolean)o, n2);
            }
            case 0: {
                return this.onChangeCancelEvent((ObservableBoolean)o, n2);
            }
        }
    }
    
    private boolean onChangeDismissEvent(final ObservableBoolean observable, final int n) {
        // Only property id 0, which ObservableBoolean sends when its value changes, sets bit 2;
        // other ids return false without marking anything.
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, because bit 4 alone already meets every mask in
            // executeBindings, so earlier bits would add nothing.
            this.mDirtyFlags = 16L;
        }
        // Schedules a binding pass instead of running executeBindings here.
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets new bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so every step of this pass sees the same view model, even if setViewModel runs
        // in the meantime.
        final MainViewModel viewModel = this.viewModel;
        int headerVisibility;
        int titleVisibility;
        ConfirmDialogClickListener confirmListener;
        CancelClickListener cancelListener;
        ToggleClickListener toggleListener;
        StoragePermissionClickListener permissionListener;
        SearchTextHolder searchHolder;
        int actionVisibility;
        int progressVisibility;
        int confirmVisibility;
        // 0x1F covers bits 0 to 4; if none is set, every value takes a default and no view is
        // touched.
        if ((dirtyFlags & 0x1FL) != 0x0L) {
            // 0x19 covers cancelEvent, the view model and a full rebind; for example, setViewModel
            // leaves 0x8, and 0x8 & 0x19 is nonzero, so the cancel state is read again.
            final long cancelFlags = dirtyFlags & 0x19L;
            if (cancelFlags != 0x0L) {
                ObservableBoolean cancelEvent;
                if (viewModel != null) {
                    cancelEvent = viewModel.cancelEvent;
                } else {
                    cancelEvent = null;
                }
                // Moves observation id 0 to the current view model's cancelEvent, or drops it when
                // that is null, so a replaced view model's changes no longer mark this binding.
                updateRegistration(0, cancelEvent);
                boolean cancelled;
                if (cancelEvent != null) {
                    cancelled = cancelEvent.get();
                } else {
                    cancelled = false;
                }
                if (cancelFlags != 0x0L) {
                    if (cancelled) {
                        dirtyFlags |= 0x400L | 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L | 0x800L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE: while cancelEvent is true the header shows
                // and the title hides, and the reverse holds when it is false or missing.
                headerVisibility = cancelled ? 0 : 8;
                titleVisibility = cancelled ? 8 : 0;
            } else {
                titleVisibility = 0;
                headerVisibility = 0;
            }
            // 0x18 means a new view model reference or a full rebind; with no view model, all five
            // helpers stay null, so the click and text handlers are removed below.
            if ((dirtyFlags & 0x18L) != 0x0L && viewModel != null) {
                confirmListener = this.mConfirmListener;
                if (confirmListener == null) {
                    confirmListener = new ConfirmDialogClickListener();
                    this.mConfirmListener = confirmListener;
                }
                confirmListener.viewModel = viewModel;
                cancelListener = this.mCancelListener;
                if (cancelListener == null) {
                    cancelListener = new CancelClickListener();
                    this.mCancelListener = cancelListener;
                }
                cancelListener.viewModel = viewModel;
                toggleListener = this.mToggleListener;
                if (toggleListener == null) {
                    toggleListener = new ToggleClickListener();
                    this.mToggleListener = toggleListener;
                }
                toggleListener.viewModel = viewModel;
                permissionListener = this.mPermissionListener;
                if (permissionListener == null) {
                    permissionListener = new StoragePermissionClickListener();
                    this.mPermissionListener = permissionListener;
                }
                permissionListener.viewModel = viewModel;
                searchHolder = this.mSearchHolder;
                if (searchHolder == null) {
                    searchHolder = new SearchTextHolder();
                    this.mSearchHolder = searchHolder;
                }
                searchHolder.viewModel = viewModel;
            } else {
                permissionListener = null;
                confirmListener = null;
                cancelListener = null;
                toggleListener = null;
                searchHolder = null;
            }
            // 0x1A covers toastEvent, the view model and a full rebind; the action image is
            // visible only while toastEvent is true.
            final long toastFlags = dirtyFlags & 0x1AL;
            if (toastFlags != 0x0L) {
                ObservableBoolean toastEvent;
                if (viewModel != null) {
                    toastEvent = viewModel.toastEvent;
                } else {
                    toastEvent = null;
                }
                updateRegistration(1, toastEvent);
                boolean toastShown;
                if (toastEvent != null) {
                    toastShown = toastEvent.get();
                } else {
                    toastShown = false;
                }
                if (toastFlags != 0x0L) {
                    dirtyFlags |= toastShown ? 0x40L : 0x20L;
                }
                actionVisibility = toastShown ? 0 : 8;
            } else {
                actionVisibility = 0;
            }
            // 0x1C covers dismissEvent, the view model and a full rebind; a true dismissEvent
            // shows the progress bar and hides the confirm image, and false does the opposite.
            final long dismissFlags = dirtyFlags & 0x1CL;
            if (dismissFlags != 0x0L) {
                ObservableBoolean dismissEvent;
                if (viewModel != null) {
                    dismissEvent = viewModel.dismissEvent;
                } else {
                    dismissEvent = null;
                }
                updateRegistration(2, dismissEvent);
                boolean dismissed;
                if (dismissEvent != null) {
                    dismissed = dismissEvent.get();
                } else {
                    dismissed = false;
                }
                if (dismissFlags != 0x0L) {
                    if (dismissed) {
                        dirtyFlags |= 0x100L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x80L | 0x2000L;
                    }
                }
                progressVisibility = dismissed ? 0 : 8;
                confirmVisibility = dismissed ? 8 : 0;
            } else {
                confirmVisibility = 0;
                progressVisibility = 0;
            }
        }
        else {
            // These defaults are never written, because every view update below needs one of bits
            // 0 to 4.
            confirmVisibility = 0;
            titleVisibility = 0;
            headerVisibility = 0;
            actionVisibility = 0;
            progressVisibility = 0;
            permissionListener = null;
            confirmListener = null;
            cancelListener = null;
            toggleListener = null;
            searchHolder = null;
        }
        if ((dirtyFlags & 0x18L) != 0x0L) {
            EditText input = this.searchInput;
            // Replaces the watcher the previous binding added, so edits are not handled twice.
            TextViewBindingAdapter.setTextWatcher(input, null, searchHolder, null);
            this.imageSort.setOnClickListener(toggleListener);
            this.imageAction.setOnClickListener(cancelListener);
            this.imagePermission.setOnClickListener(permissionListener);
            this.imageConfirm.setOnClickListener(confirmListener);
        }
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            // Each group of view writes uses the same mask as the value it writes, so a view is
            // set only when that value was recomputed in this pass.
            this.progressBar.setVisibility(progressVisibility);
            this.imageConfirm.setVisibility(confirmVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            this.textTitle.setVisibility(titleVisibility);
            this.layoutHeader.setVisibility(headerVisibility);
            // The footer shares the title's visibility, so it shows exactly when the header is
            // hidden.
            this.layoutFooter.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            this.imageAction.setVisibility(actionVisibility);
        }
    }

    /**
     * Same rule as onChangeDismissEvent, but it sets bit 0 for cancelEvent.
     */
    private boolean onChangeCancelEvent(final ObservableBoolean observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }
    
    /**
     * Sets bit 1 for toastEvent, and only on a change of the whole value.
     */
    private boolean onChangeToastEvent(final ObservableBoolean observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        return true;
    }
    
    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }
    
    /**
     * Needs viewModel and its currentBinding to be set before typing starts; titles are matched
     * with String.contains, so matching is case-sensitive, and the results go into a new list that
     * replaces adapter.apps.
     */
    public static class SearchTextHolder implements TextViewBindingAdapter.OnTextChanged {
        public MainViewModel viewModel;

        /** Shows the folders whose app name contains the text; the adapter highlights the match. */
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            AppListAdapter adapter = viewModel.currentBinding;
            List<AppInfo> matches = new ArrayList<>();
            for (AppInfo app : viewModel.appList) {
                if (app.title.contains(text)) matches.add(app);
            }
            // The keyword is stored before the refresh so the rows that are bound again highlight
            // the current text.
            adapter.keyword = text.toString();
            adapter.apps = matches;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On API 30 and above, the click continues only if StorageManager2 initialization returns
     * true; otherwise nothing changes.
     */
    public static class StoragePermissionClickListener implements View.OnClickListener {
        public MainViewModel viewModel;

        @Override
        public void onClick(View usageViewTEXT) {
            MainViewModel viewmodel =viewModel;
            Objects.requireNonNull(viewmodel);
            if (Build.VERSION.SDK_INT >= 30 && !StorageManager2.getInstance().initialize()) {
                return;
            }
            // Setting cancelEvent reaches onChangeCancelEvent, so the next pass shows the header
            // and hides the title and footer.
            viewmodel.cancelEvent.set(true);
            viewmodel.selectAllEnabled.setValue(true);

        }
    }

    /**
     * Each click only sets isLoading to true; this listener does not reset it.
     */
    public static class ToggleClickListener implements View.OnClickListener {
        public MainViewModel viewModel;
        
        @Override
        public void onClick(View usageViewTEXT) {
            MainViewModel viewmodel = viewModel;
            viewmodel.isLoading.setValue(true);
        }
    }

    /**
     * This binding does not observe showDialogEvent, so any reaction to the click lies with that
     * field's observers.
     */
    public static class CancelClickListener implements View.OnClickListener{
        public MainViewModel viewModel;
        @Override
        public void onClick(View usageViewTEXT) {
            MainViewModel viewmodel =viewModel;
            viewmodel.showDialogEvent.setValue(true);
        }

    }
    
    /**
     * Builds the dialog's title, message and OK text from the view model's appContext resources;
     * pressing OK runs a DismissDialogListener that holds the same view model.
     */
    public static class ConfirmDialogClickListener implements View.OnClickListener {
        public MainViewModel viewModel;
        
        @Override
        public void onClick(View view) {
            MainViewModel viewtmodel =viewModel;
            MessageDialog.show(viewtmodel.appContext.getResources().getString(R.string.app_file_info_title), viewtmodel.appContext.getResources().getString(R.string.app_file_info_message)).setOkButton(viewtmodel.appContext.getResources().getString(R.string.text_ok)).setOkButtonClickListener(new DismissDialogListener(viewtmodel));
        }
    }
}
