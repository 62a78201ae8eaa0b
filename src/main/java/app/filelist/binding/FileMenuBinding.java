/*
 * Binds a file-list screen's views to a FileListViewModel and turns view-model changes into view
 * text, visibility and click handlers. The constructor maps the inflated layout into numbered
 * views and schedules a first full bind. Observable fields and the view-model setter only set bits
 * in mDirtyFlags under the object lock and ask for a rebind. executeBindings then reads and clears
 * those bits, re-reads only the affected values and writes only the affected views. The nested
 * click listeners are created lazily, hold the current view model, and change its observable state
 * or open popups and dialogs.
 */
package app.filelist.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garronex.filemanager.view.FastScrollRecyclerView;
import com.garronex.appmanage.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import app.files.viewmodel.ActionSelectClickListener;
import app.files.viewmodel.CancelTaskClickListener;
import app.files.viewmodel.ChooseFolderClickListener;
import app.files.viewmodel.ChooseTargetClickListener;
import app.files.viewmodel.ChooseTargetListener;
import app.files.viewmodel.ConfirmClickListener;
import app.files.viewmodel.ExecuteClickListener;
import app.files.viewmodel.FileListViewModel;
import app.files.viewmodel.OkClickListener;
import app.files.viewmodel.OpenTaskClickListener;
import app.files.viewmodel.RetryTaskClickListener;
import app.files.viewmodel.SaveClickListener;
import app.files.viewmodel.SelectTargetClickListener;
import app.files.viewmodel.UnderDevelopmentClickListener;
import app.files.viewmodel.UnderDevelopmentListener;

/**
 * Extends FragmentFileListBinding, which owns the views passed up by the private constructor
 * (imageBack, includeMenu, imageIcon, layoutRoot, progress and the rest). This class adds the
 * remaining bound views, the dirty-bit bookkeeping and the click listeners.
 */
public class FileMenuBinding extends FragmentFileListBinding {

    /**
     * Holds the included-layout table passed to mapBindings: which slot of the 24-slot view array
     * receives an included layout, and from which layout.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to view-array slots for views that have an id but carry no binding expression,
     * so mapBindings can still place them (slots 18 to 23).
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Listener fields start null and are created on first bind with a non-null view model, then
     * reused on later binds with only their model field replaced.
     */
    public BackClickListener backListener;
    public SortPopupClickListener sortPopupListener;
    public InfoDialogClickListener infoDialogListener;
    public MorePopupClickListener morePopupListener;
    public OptionTwoClickListener optionTwoListener;
    public ResetClickListener resetListener;
    public ToggleClickListener toggleListener;
    public OptionOneClickListener optionOneListener;
    public CancelClickListener cancelListener;
    // Bits 0x1-0x400 mark the observed fields, 0x800 the view model, 0x1000 a full rebind.
    public long mDirtyFlags = -1L;
    /**
     * Views from binding slots 0 and 2 to 16 that the superclass does not hold; each is assigned
     * once in the constructor.
     */
    public final LinearLayout layoutBottomView;
    public final ImageView moreButton;
    public final ImageView sortButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView optionOneText;
    public final TextView optionTwoText;
    public final ImageView backIcon;
    public final TextView detailText;
    public final LinearLayout detailLayout;
    public final ImageView resetIcon;
    public final ImageView sortIcon;
    public final ImageView cancelIcon;

    static {
        // Slot 0 (the root layout) includes layout_bottom_view, whose binding goes into slot 17 of
        // the view array.
        String[] layouts = {"layout_bottom_view"};
        int[] indexes = {17};
        int[] layoutIds = {R.layout.layout_bottom_view};
        // The size 24 matches the view count given to mapBindings, covering slots 0 to 23.
        INCLUDES = new ViewDataBinding.IncludedLayouts(24);
        INCLUDES.layouts[0] = layouts;
        INCLUDES.indexes[0] = indexes;
        INCLUDES.layoutIds[0] = layoutIds;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 18);
        sViewsWithIds.put(R.id.edit_search, 19);
        sViewsWithIds.put(R.id.line_view, 20);
        sViewsWithIds.put(R.id.swipe_refresh, 21);
        sViewsWithIds.put(R.id.empty_text, 22);
        sViewsWithIds.put(R.id.recycler_files, 23);
    }

    /**
     * Public entry point: finds and casts all 24 views of the inflated root into an array, then
     * hands that array to the private constructor.
     */
    public FileMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, sViewsWithIds));
    }

    /**
     * Picks views out of the mapped array by slot and passes 11 to the superclass, the number of
     * local observable ids (0 to 10) that onFieldChange handles.
     */
    private FileMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11, (ImageView) bindings[1], (FileMenuBinding2) bindings[17], (TextView) bindings[22],
                (ImageView) bindings[10],
                (EditText) bindings[19],
                (LinearLayout) bindings[8],
                (ProgressBar) bindings[6],
                (View) bindings[20], (FastScrollRecyclerView) bindings[23], (SwipeRefreshLayout) bindings[21],
                (View) bindings[18]);
        // Each bound view's tag is cleared after mapping, so the tags from the inflated layout are
        // not left on the views once they are bound.
        this.imageBack.setTag(null);
        // includeMenu is null when no view was found for slot 17; only a present included binding
        // is registered as contained in this one.
        ViewDataBinding included = this.includeMenu;
        if (included != null) {
            setContainedBinding(included);
        }

        this.imageIcon.setTag(null);
        this.layoutRoot.setTag(null);
        this.progress.setTag(null);
        this.layoutBottomView = (LinearLayout) bindings[0];
        this.layoutBottomView.setTag(null);
        this.moreButton = (ImageView) bindings[11];
        this.moreButton.setTag(null);
        this.sortButton = (ImageView) bindings[12];
        this.sortButton.setTag(null);
        this.titleText = (TextView) bindings[13];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[14];
        this.subtitleText.setTag(null);
        this.optionOneText = (TextView) bindings[15];
        this.optionOneText.setTag(null);
        this.optionTwoText = (TextView) bindings[16];
        this.optionTwoText.setTag(null);
        this.backIcon = (ImageView) bindings[2];
        this.backIcon.setTag(null);
        this.detailText = (TextView) bindings[3];
        this.detailText.setTag(null);
        this.detailLayout = (LinearLayout) bindings[4];
        this.detailLayout.setTag(null);
        this.resetIcon = (ImageView) bindings[5];
        this.resetIcon.setTag(null);
        this.sortIcon = (ImageView) bindings[7];
        this.sortIcon.setTag(null);
        this.cancelIcon = (ImageView) bindings[9];
        this.cancelIcon.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets the binding be looked up
        // again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Sets only the full-rebind bit and requests a rebind, so the first executeBindings pass
        // sets every view. Until this call mDirtyFlags is -1, with every bit set.
        this.invalidateAll();
    }

    /**
     * Runs one binding pass: snapshot the dirty bits, compute new values only for the groups whose
     * bits are set, then write only those views. Each group's mask is its field bit plus 0x800
     * (view model) and 0x1000 (full rebind). For example, if only the path changed, dirtyFlags is
     * 0x4, only the 0x1804 group is read and only detailText's text is set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the same lock the change handlers use means a change that
        // arrives after the clear sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The view model is read once, so the whole pass sees one consistent value even if
        // setViewModel runs meanwhile.
        FileListViewModel viewModel = this.mViewModel;
        InfoDialogClickListener infoClick;
        MorePopupClickListener morePopupClick;
        SortPopupClickListener sortPopupClick;
        ResetClickListener resetClick;
        int detailTextVisibility;
        int imageBackVisibility;
        String selectionValue;
        String pathValue;
        OptionOneClickListener optionOneClick;
        int imageIconVisibility;
        String keywordValue;
        int backIconVisibility;
        int detailLayoutVisibility;
        OptionTwoClickListener optionTwoClick;
        CancelClickListener cancelClick;
        int progressVisibility;
        ToggleClickListener toggleClick;
        int resetIconVisibility;
        BackClickListener backClick;
        int layoutRootVisibility;
        int selectAllVisibility;
        // 0x1f7f covers bits 0 to 12 except 0x80, the included-menu bit. A pass caused only by the
        // included binding skips all value computation and falls through to the else branch.
        if ((0x1f7fL & dirtyFlags) != 0L) {
            // Filter group: reads filterState and registers it under local id 0, so later set
            // calls arrive in onFieldChange case 0.
            long filterDirty = dirtyFlags & 0x1801L;
            if (filterDirty != 0L) {
                ObservableBoolean filterState;
                if (viewModel != null) {
                    filterState = viewModel.filterState;
                } else {
                    filterState = null;
                }
                // Passing null here, when the view model is null, drops any registration made for
                // id 0 on an earlier view model.
                updateRegistration(0, filterState);
                boolean filterOn;
                if (filterState != null) {
                    filterOn = filterState.get();
                } else {
                    filterOn = false;
                }
                if (filterDirty != 0L) {
                    long flagsWithFirst;
                    long secondFlag;
                    // A missing view model or observable counts as false. With filterOn false,
                    // layoutRoot becomes GONE (8) and detailLayout VISIBLE (0), and when it is
                    // true the two are swapped.
                    if (filterOn) {
                        flagsWithFirst = dirtyFlags | 0x10000L;
                        secondFlag = 1073741824L;
                    } else {
                        flagsWithFirst = dirtyFlags | 0x8000L;
                        secondFlag = 536870912L;
                    }
                    dirtyFlags = flagsWithFirst | secondFlag;
                }
                detailLayoutVisibility = filterOn ? 8 : 0;
                if (filterOn) {
                    layoutRootVisibility = 0;
                } else {
                    layoutRootVisibility = 8;
                }
            } else {
                // These defaults are never written to views, because the matching write below is
                // guarded by the same 0x1801 mask that failed here.
                layoutRootVisibility = 0;
                detailLayoutVisibility = 0;
            }
            // Listeners are rebuilt only when the view model or full-rebind bit is set, since
            // their only input is the view model. Each one is created once and reused, and only
            // its model reference changes.
            if ((dirtyFlags & 0x1800L) != 0L && viewModel != null) {
                backClick = this.backListener;
                if (backClick == null) {
                    backClick = new BackClickListener();
                    this.backListener = backClick;
                }
                backClick.model = viewModel;
                sortPopupClick = this.sortPopupListener;
                if (sortPopupClick == null) {
                    sortPopupClick = new SortPopupClickListener();
                    this.sortPopupListener = sortPopupClick;
                }
                sortPopupClick.model = viewModel;
                infoClick = this.infoDialogListener;
                if (infoClick == null) {
                    infoClick = new InfoDialogClickListener();
                    this.infoDialogListener = infoClick;
                }
                infoClick.model = viewModel;
                morePopupClick = this.morePopupListener;
                if (morePopupClick == null) {
                    morePopupClick = new MorePopupClickListener();
                    this.morePopupListener = morePopupClick;
                }
                morePopupClick.model = viewModel;
                optionTwoClick = this.optionTwoListener;
                if (optionTwoClick == null) {
                    optionTwoClick = new OptionTwoClickListener();
                    this.optionTwoListener = optionTwoClick;
                }
                optionTwoClick.model = viewModel;
                resetClick = this.resetListener;
                if (resetClick == null) {
                    resetClick = new ResetClickListener();
                    this.resetListener = resetClick;
                }
                resetClick.model = viewModel;
                toggleClick = this.toggleListener;
                if (toggleClick == null) {
                    toggleClick = new ToggleClickListener();
                    this.toggleListener = toggleClick;
                }
                toggleClick.model = viewModel;
                optionOneClick = this.optionOneListener;
                if (optionOneClick == null) {
                    optionOneClick = new OptionOneClickListener();
                    this.optionOneListener = optionOneClick;
                }
                optionOneClick.model = viewModel;
                cancelClick = this.cancelListener;
                if (cancelClick == null) {
                    cancelClick = new CancelClickListener();
                    this.cancelListener = cancelClick;
                }
                cancelClick.model = viewModel;
            } else {
                toggleClick = null;
                optionOneClick = null;
                backClick = null;
                sortPopupClick = null;
                optionTwoClick = null;
                resetClick = null;
                cancelClick = null;
                infoClick = null;
                morePopupClick = null;
            }
            // Selection text group: reads selectionLiveData under local id 1, and its value
            // becomes subtitleText's text.
            if ((dirtyFlags & 0x1802L) != 0L) {
                ObservableField selectionField;
                if (viewModel != null) {
                    selectionField = viewModel.selectionLiveData;
                } else {
                    selectionField = null;
                }
                // The string cast assumes the field holds a String. A field holding another type
                // would throw ClassCastException here.
                updateRegistration(1, selectionField);
                if (selectionField != null) {
                    selectionValue = (String) selectionField.get();
                } else {
                    selectionValue = null;
                }
            } else {
                selectionValue = null;
            }
            // Path text group: reads pathLiveData under local id 2, and its value becomes
            // detailText's text.
            if ((dirtyFlags & 0x1804L) != 0L) {
                ObservableField pathField;
                if (viewModel != null) {
                    pathField = viewModel.pathLiveData;
                } else {
                    pathField = null;
                }
                updateRegistration(2, pathField);
                if (pathField != null) {
                    pathValue = (String) pathField.get();
                } else {
                    pathValue = null;
                }
            } else {
                pathValue = null;
            }
            // visibleState (id 3) controls detailText visibility: GONE when false or absent,
            // VISIBLE when true.
            long visibleDirty = dirtyFlags & 0x1808L;
            if (visibleDirty != 0L) {
                ObservableBoolean visibleState;
                if (viewModel != null) {
                    visibleState = viewModel.visibleState;
                } else {
                    visibleState = null;
                }
                updateRegistration(3, visibleState);
                boolean visibleOn;
                if (visibleState != null) {
                    visibleOn = visibleState.get();
                } else {
                    visibleOn = false;
                }
                if (visibleDirty != 0L) {
                    dirtyFlags |= visibleOn ? 16384L : 8192L;
                }
                if (!visibleOn) {
                    detailTextVisibility = 8;
                } else {
                    detailTextVisibility = 0;
                }
            } else {
                detailTextVisibility = 0;
            }
            // groupState (id 4) controls imageIcon visibility the same way: VISIBLE only when it
            // is true.
            long groupDirty = dirtyFlags & 0x1810L;
            if (groupDirty != 0L) {
                ObservableBoolean groupState;
                if (viewModel != null) {
                    groupState = viewModel.groupState;
                } else {
                    groupState = null;
                }
                updateRegistration(4, groupState);
                boolean groupOn;
                if (groupState != null) {
                    groupOn = groupState.get();
                } else {
                    groupOn = false;
                }
                if (groupDirty != 0L) {
                    dirtyFlags |= groupOn ? 268435456L : 134217728L;
                }
                if (!groupOn) {
                    imageIconVisibility = 8;
                } else {
                    imageIconVisibility = 0;
                }
            } else {
                imageIconVisibility = 0;
            }
            // keywordLiveData (id 5) supplies titleText's text. A null value reaches
            // TextViewBindingAdapter.setText as null.
            if ((dirtyFlags & 0x1820L) != 0L) {
                ObservableField keywordField;
                if (viewModel != null) {
                    keywordField = viewModel.keywordLiveData;
                } else {
                    keywordField = null;
                }
                updateRegistration(5, keywordField);
                if (keywordField != null) {
                    keywordValue = (String) keywordField.get();
                } else {
                    keywordValue = null;
                }
            } else {
                keywordValue = null;
            }
            // selectAllState (id 6) drives one visibility shared by titleText, optionOneText and
            // optionTwoText. All three are hidden together when it is false.
            long selectAllDirty = dirtyFlags & 0x1840L;
            if (selectAllDirty != 0L) {
                ObservableBoolean selectAllState;
                if (viewModel != null) {
                    selectAllState = viewModel.selectAllState;
                } else {
                    selectAllState = null;
                }
                updateRegistration(6, selectAllState);
                boolean selectAllOn;
                if (selectAllState != null) {
                    selectAllOn = selectAllState.get();
                } else {
                    selectAllOn = false;
                }
                if (selectAllDirty != 0L) {
                    dirtyFlags |= selectAllOn ? 262144L : 131072L;
                }
                if (!selectAllOn) {
                    selectAllVisibility = 8;
                } else {
                    selectAllVisibility = 0;
                }
            } else {
                selectAllVisibility = 0;
            }
            // expandedState (id 8, since id 7 belongs to the included binding) drives two views in
            // opposite ways: true shows progress and hides resetIcon, false does the reverse.
            long expandedDirty = dirtyFlags & 0x1900L;
            if (expandedDirty != 0L) {
                ObservableBoolean expandedState;
                if (viewModel != null) {
                    expandedState = viewModel.expandedState;
                } else {
                    expandedState = null;
                }
                updateRegistration(8, expandedState);
                boolean expandedOn;
                if (expandedState != null) {
                    expandedOn = expandedState.get();
                } else {
                    expandedOn = false;
                }
                if (expandedDirty != 0L) {
                    long flagsWithFirst;
                    long secondFlag;
                    if (expandedOn) {
                        flagsWithFirst = dirtyFlags | 0x100000L;
                        secondFlag = 16777216L;
                    } else {
                        flagsWithFirst = dirtyFlags | 0x80000L;
                        secondFlag = 8388608L;
                    }
                    dirtyFlags = flagsWithFirst | secondFlag;
                }
                progressVisibility = expandedOn ? 0 : 8;
                if (expandedOn) {
                    resetIconVisibility = 8;
                } else {
                    resetIconVisibility = 0;
                }
            } else {
                resetIconVisibility = 0;
                progressVisibility = 0;
            }
            // sortAscendingState (id 9) controls backIcon visibility: VISIBLE only when true.
            long sortAscendingDirty = dirtyFlags & 0x1a00L;
            if (sortAscendingDirty != 0L) {
                ObservableBoolean sortAscendingState;
                if (viewModel != null) {
                    sortAscendingState = viewModel.sortAscendingState;
                } else {
                    sortAscendingState = null;
                }
                updateRegistration(9, sortAscendingState);
                boolean sortAscendingOn;
                if (sortAscendingState != null) {
                    sortAscendingOn = sortAscendingState.get();
                } else {
                    sortAscendingOn = false;
                }
                if (sortAscendingDirty != 0L) {
                    dirtyFlags |= sortAscendingOn ? 4194304L : 2097152L;
                }
                if (!sortAscendingOn) {
                    backIconVisibility = 8;
                } else {
                    backIconVisibility = 0;
                }
            } else {
                backIconVisibility = 0;
            }
            // enabledState (id 10) controls imageBack visibility: VISIBLE only when true.
            long enabledDirty = dirtyFlags & 0x1c00L;
            if (enabledDirty != 0L) {
                ObservableBoolean enabledState;
                if (viewModel != null) {
                    enabledState = viewModel.enabledState;
                } else {
                    enabledState = null;
                }
                updateRegistration(10, enabledState);
                boolean enabledOn;
                if (enabledState != null) {
                    enabledOn = enabledState.get();
                } else {
                    enabledOn = false;
                }
                if (enabledDirty != 0L) {
                    dirtyFlags |= enabledOn ? 67108864L : 33554432L;
                }
                if (!enabledOn) {
                    imageBackVisibility = 8;
                } else {
                    imageBackVisibility = 0;
                }
            } else {
                imageBackVisibility = 0;
            }
        } else {
            sortPopupClick = null;
            cancelClick = null;
            resetClick = null;
            toggleClick = null;
            optionTwoClick = null;
            backClick = null;
            optionOneClick = null;
            infoClick = null;
            morePopupClick = null;
            keywordValue = null;
            selectionValue = null;
            pathValue = null;
            imageBackVisibility = 0;
            imageIconVisibility = 0;
            layoutRootVisibility = 0;
            detailTextVisibility = 0;
            backIconVisibility = 0;
            selectAllVisibility = 0;
            resetIconVisibility = 0;
            progressVisibility = 0;
            detailLayoutVisibility = 0;
        }
        // The view model or full-rebind bit rewires all click handlers and forwards the view model
        // to the included binding. Note the pairing: moreButton opens the info dialog, sortButton
        // the popup anchored at footerView, sortIcon the popup anchored at headerView, and
        // backIcon triggers a refresh.
        if ((dirtyFlags & 0x1800L) != 0L) {
            this.imageBack.setOnClickListener(backClick);
            this.includeMenu.setViewModel(viewModel);
            this.moreButton.setOnClickListener(infoClick);
            this.sortButton.setOnClickListener(morePopupClick);
            this.optionOneText.setOnClickListener(optionOneClick);
            this.optionTwoText.setOnClickListener(optionTwoClick);
            this.backIcon.setOnClickListener(toggleClick);
            this.resetIcon.setOnClickListener(resetClick);
            this.sortIcon.setOnClickListener(sortPopupClick);
            this.cancelIcon.setOnClickListener(cancelClick);
        }
        // Each write below uses the same mask as the group that computed its value, so a view is
        // touched only when its inputs may have changed.
        if ((dirtyFlags & 0x1c00L) != 0L) {
            this.imageBack.setVisibility(imageBackVisibility);
        }
        if ((0x1810L & dirtyFlags) != 0L) {
            this.imageIcon.setVisibility(imageIconVisibility);
        }
        // Filter state sets two views at once. layoutRoot and detailLayout always end up with
        // opposite visibility after this write.
        if ((dirtyFlags & 0x1801L) != 0L) {
            this.layoutRoot.setVisibility(layoutRootVisibility);
            this.detailLayout.setVisibility(detailLayoutVisibility);
        }
        // Expanded state makes progress and resetIcon mutually exclusive on screen.
        if ((0x1900L & dirtyFlags) != 0L) {
            this.progress.setVisibility(progressVisibility);
            this.resetIcon.setVisibility(resetIconVisibility);
        }
        if ((dirtyFlags & 0x1820L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, keywordValue);
        }
        // One value for three views keeps the title and both option texts shown or hidden
        // together.
        if ((dirtyFlags & 0x1840L) != 0L) {
            this.titleText.setVisibility(selectAllVisibility);
            this.optionOneText.setVisibility(selectAllVisibility);
            this.optionTwoText.setVisibility(selectAllVisibility);
        }
        if ((0x1802L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, selectionValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0L) {
            this.backIcon.setVisibility(backIconVisibility);
        }
        if ((0x1804L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.detailText, pathValue);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            this.detailText.setVisibility(detailTextVisibility);
        }
        // The included binding's pending work runs at the end of every pass, including passes that
        // changed nothing here.
        this.includeMenu.executePendingBindings();
    }

    /**
     * Reports pending work if this binding has any dirty bit set or the included binding has its
     * own pending work. The lock only covers reading this binding's flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.includeMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks everything for rebinding in this binding and the included one, then schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x1000 lies inside every group's
            // mask, so the next pass recomputes and rewrites all views.
            this.mDirtyFlags = 4096L;
        }

        this.includeMenu.invalidateAll();
        this.requestRebind();
    }

    /**
     * Called by the data-binding library with the local id given to updateRegistration. It maps
     * that id to the handler that sets the matching dirty bit (id n sets bit 1 << n). A true
     * result means a change was recorded and a rebind is needed, and unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = true;
        switch(localFieldId) {
            case 0:
                return this.onChangeFilterState((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeSelectionLiveData((ObservableField) object, fieldId);
            case 2:
                return this.onChangePathLiveData((ObservableField) object, fieldId);
            case 3:
                return this.onChangeVisibleState((ObservableBoolean) object, fieldId);
            case 4:
                return this.onChangeGroupState((ObservableBoolean) object, fieldId);
            case 5:
                return this.onChangeKeywordLiveData((ObservableField) object, fieldId);
            case 6:
                return this.onChangeSelectAllState((ObservableBoolean) object, fieldId);
            case 7:
                return this.onChangeIncludeMenu((FileMenuBinding2) object, fieldId);
            case 8:
                return this.onChangeExpandedState((ObservableBoolean) object, fieldId);
            case 9:
                return this.onChangeSortAscendingState((ObservableBoolean) object, fieldId);
            case 10:
                return this.onChangeEnabledState((ObservableBoolean) object, fieldId);
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * fieldId 0 is the id an ObservableBoolean or ObservableField reports when its whole value is
     * set. Only that id marks bit 0x1, and other property ids are ignored.
     */
    private boolean onChangeFilterState(ObservableBoolean filterState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectionLiveData(ObservableField selectionLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePathLiveData(ObservableField pathLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibleState(ObservableBoolean visibleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGroupState(ObservableBoolean groupState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeKeywordLiveData(ObservableField keywordLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectAllState(ObservableBoolean selectAllState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Changes reported by the included binding set bit 0x80. As the masks above show, that bit
     * alone only leads to the included binding's executePendingBindings call.
     */
    private boolean onChangeIncludeMenu(FileMenuBinding2 includeMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpandedState(ObservableBoolean expandedState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSortAscendingState(ObservableBoolean sortAscendingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledState(ObservableBoolean enabledState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the new view model and sets bit 0x800, which lies inside every group mask. The next
     * pass therefore re-registers all eleven observables and rebuilds every listener and view
     * value from the new model.
     */
    @Override
    public void setViewModel(FileListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }

        // Notifies listeners of this binding's own property id 2 before scheduling the rebind.
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    /**
     * Finishes the activity held by the model. It needs model and model.activity to be non-null
     * when the view is clicked.
     */
    public static class BackClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            this.model.activity.finish();
        }
    }

    /**
     * Opens the popup anchored under headerView with the popup_file_list_more layout. It shares
     * model.popupWindow with MorePopupClickListener, so each click replaces whatever content the
     * window had.
     */
    public static class SortPopupClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            // The content view must be set before the findViewById calls below, because they
            // search the freshly inflated layout.
            model.popupWindow.setContentView(LayoutInflater.from(model.context).inflate(R.layout.popup_file_list_more, null));
            // -2 is WRAP_CONTENT for both dimensions, so the popup sizes to its inflated content.
            model.popupWindow.setWidth(-2);
            model.popupWindow.setHeight(-2);
            model.popupWindow.setFocusable(true);
            model.popupWindow.setTouchable(true);
            model.popupWindow.setOutsideTouchable(true);
            // The background drawable is set to null for the popup window.
            model.popupWindow.setBackgroundDrawable(null);
            // The popup is shown first and its items wired afterwards. Both steps happen in the
            // same click, so the items have handlers before the user can tap them.
            model.popupWindow.showAsDropDown(model.headerView, 0, 0);
            model.popupWindow.getContentView().findViewById(R.id.more_select_all).setOnClickListener(new CancelTaskClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.more_invert_select).setOnClickListener(new SaveClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.more_range_select).setOnClickListener(new ConfirmClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.more_sort).setOnClickListener(new SelectTargetClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.more_file_type).setOnClickListener(new ChooseTargetClickListener(this.model));
            // sortMode 1 hides the scan-filter item. sortMode 5 or 7 shows the list-info item, and
            // other modes leave both at their layout defaults.
            if (model.sortMode == 1) {
                model.popupWindow.getContentView().findViewById(R.id.more_scan_filter).setVisibility(View.GONE);
            }

            if (model.sortMode == 5 || model.sortMode == 7) {
                model.popupWindow.getContentView().findViewById(R.id.more_list_info).setVisibility(View.VISIBLE);
            }
            // Click handlers are attached even when the item was hidden above, so showing it later
            // needs no rewiring.
            model.popupWindow.getContentView().findViewById(R.id.more_scan_filter).setOnClickListener(new OpenTaskClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.more_list_info).setOnClickListener(new ActionSelectClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.more_compress).setOnClickListener(new UnderDevelopmentClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.more_extract).setOnClickListener(new UnderDevelopmentListener(this.model));
        }
    }

    /**
     * Shows a message dialog with title, message and button text taken from the model context's
     * string resources.
     */
    public static class InfoDialogClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            MessageDialog.show(this.model.context.getResources().getString(R.string.file_list_info_title),
                    this.model.context.getResources().getString(R.string.file_list_info_message),
                    this.model.context.getResources().getString(R.string.text_ok));
        }
    }

    /**
     * Opens the popup_file_list_sort layout in the shared popupWindow and wires its five menu
     * items to new listeners, each given the current model.
     */
    public static class MorePopupClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            model.popupWindow.setContentView(LayoutInflater.from(model.context).inflate(R.layout.popup_file_list_sort, null));
            model.popupWindow.setWidth(-2);
            model.popupWindow.setHeight(-2);
            model.popupWindow.setFocusable(true);
            model.popupWindow.setTouchable(true);
            model.popupWindow.setOutsideTouchable(true);
            model.popupWindow.setBackgroundDrawable(null);
            // The four-argument overload anchors below footerView, and gravity 5 (Gravity.RIGHT)
            // aligns the popup with the anchor's right edge.
            model.popupWindow.showAsDropDown(model.footerView, 0, 0, 5);

            model.popupWindow.getContentView().findViewById(R.id.menu_select_all).setOnClickListener(new RetryTaskClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.menu_invert_select).setOnClickListener(new ExecuteClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.menu_range_select).setOnClickListener(new OkClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.menu_sort).setOnClickListener(new ChooseFolderClickListener(this.model));
            model.popupWindow.getContentView().findViewById(R.id.menu_file_type).setOnClickListener(new ChooseTargetListener(this.model));

        }
    }

    /**
     * Records pending action 2. If the sort-ascending or filter flag is on, it first sets
     * groupedState and posts TRUE to filterLiveData. For example, with sortAscendingState true and
     * filterState false, both extra updates happen before pendingAction becomes 2.
     */
    public static class OptionTwoClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            // The get calls read the model's observables directly, so the result reflects the
            // current state rather than the last bound values.
            if (model.sortAscendingState.get() || model.filterState.get()) {
                model.groupedState.set(true);
                model.filterLiveData.setValue(Boolean.TRUE);
            }
            model.pendingAction.set(2);
        }
    }

    /**
     * Sets four observables in one click. Through executeBindings this hides imageBack, detailText
     * and backIcon, hides detailLayout and shows layoutRoot, and then posts TRUE to emptyLiveData.
     */
    public static class ResetClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            model.enabledState.set(false);
            model.visibleState.set(false);
            model.sortAscendingState.set(false);
            // Setting filterState true triggers id 0 and bit 0x1, so the next pass swaps
            // layoutRoot to VISIBLE and detailLayout to GONE.
            model.filterState.set(true);
            model.emptyLiveData.setValue(Boolean.TRUE);
        }
    }

    /**
     * Posts TRUE to refreshLiveData. Because setValue is used, this must run on the main thread,
     * which holds for click callbacks.
     */
    public static class ToggleClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            model.refreshLiveData.setValue(Boolean.TRUE);
        }
    }

    /**
     * Same flow as OptionTwoClickListener but records pending action 1. The grouped and filter
     * updates happen only when sort-ascending or filter is on.
     */
    public static class OptionOneClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            if (model.sortAscendingState.get() || model.filterState.get()) {
                model.groupedState.set(true);
                model.filterLiveData.setValue(Boolean.TRUE);
            }
            model.pendingAction.set(1);
        }
    }

    /**
     * Posts FALSE to emptyLiveData and then TRUE to filterLiveData, in that order, so observers
     * see the empty flag cleared before the filter update.
     */
    public static class CancelClickListener implements View.OnClickListener {
        public FileListViewModel model;

        @Override
        public void onClick(View view) {
            model.emptyLiveData.setValue(Boolean.FALSE);
            model.filterLiveData.setValue(Boolean.TRUE);
        }
    }
}
