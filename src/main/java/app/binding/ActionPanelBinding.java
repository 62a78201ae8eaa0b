/*
 * Data-binding class for the analysis action panel. The constructor maps the inflated layout into
 * an array of views, passes five of them to AnalysisBinding and keeps the container and the three
 * image buttons itself. setViewModel, invalidateAll and onFieldChange each set a bit in dirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits and applies only the
 * matching updates from the PopupState. The state's errorState and loadingState observables are
 * registered as local fields 0 and 1, so their changes come back through onFieldChange, and the
 * three nested click listeners all share the PopupState that executeBindings gives them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.garronex.appanalysis.aachartcorelib.aachartcreator.AAChartView;
import com.garronex.filemanager.view.FastScrollRecyclerView;
import com.garronex.appmanage.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import app.dialog.DismissClickListener;
import app.dialog.PopupState;
import app.media.load.PrefsManager;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
public class ActionPanelBinding extends AnalysisBinding {

    // Constants
    public static final SparseIntArray viewsWithIds;

    // Members
    public long dirtyFlags;

    // Listeners
    public InfoClickListener infoListener;
    /**
     * The three listener fields are created the first time a bind sees a non-null view model and
     * are reused after that; later binds only reassign their viewModel field.
     */
    public PopupClickListener popupListener;
    public CheckClickListener checkListener;

    public final ImageView checkButton;

    public final ImageView infoButton;

    public final ImageView popupButton;

    public final LinearLayout container;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top, 7);
        viewsWithIds.put(R.id.line_view, 8);
    }

    /**
     * mapBindings fills 9 slots (indices 0 to 8) from the root's view tree, and the private
     * constructor casts each slot to its view type.
     */
    public ActionPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, 9));
    }

    private ActionPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 5, 8, 6 and 7 become the shared progress bar, chart, empty view, list and
        // header. The count 2 matches the two observables registered as local fields 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2, (ProgressBar) bindings[3], (AAChartView) bindings[5], (View) bindings[8], (FastScrollRecyclerView) bindings[6], (View) bindings[7]);

        // Initialize DirtyFlags
        dirtyFlags = 0xffffffffffffffffL;

        // Initialize UI Elements
        this.progressBar.setTag(null);
        // Clearing each view's tag after it has been mapped leaves the tags free for other uses.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.checkButton = (ImageView) bindings[1];
        this.checkButton.setTag(null);

        this.infoButton = (ImageView) bindings[2];
        this.infoButton.setTag(null);

        this.popupButton = (ImageView) bindings[4];
        this.popupButton.setTag(null);

        this.chartView.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view, so data-binding lookups on that view return this
        // instance.
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones start value with 0x8 and schedules the first executeBindings. Bit
        // 0x8 matches every mask, so that first pass applies every section.
        this.invalidateAll();

    }

    private static Object[] mapViews(DataBindingComponent bindingComponent, View root, int numBindings) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, null, viewsWithIds);
    }

    @Override
    public void executeBindings() {
        long flags;
        long chartFlag;
        boolean isChartVisible;

        long progressFlag;
        boolean isProgressVisible;

        int infoVisible;
        int progressVisible;
        int chartVisible;
        int listVisible;

        InfoClickListener infoCallback;
        PopupClickListener popupCallback;
        CheckClickListener checkCallback;

        // Takes a snapshot of the pending bits and clears them under the same lock the setters
        // use. Bit meanings: 0x1 means errorState changed, 0x2 means loadingState changed, 0x4
        // means the view model was replaced, and 0x8 means a full invalidation.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        PopupState popupState = this.mViewModel;

        infoVisible = 0;
        progressVisible = 0;
        chartVisible = 0;
        listVisible = 0;

        checkCallback = null;
        popupCallback = null;
        infoCallback = null;

        // 0xf covers all four bits. If none is set, every value keeps its default and none of the
        // view updates below run.
        if ((flags & 0xfL) != 0L) {
            // 0xc means the view model was replaced or everything was invalidated. With a null
            // view model the callbacks stay null, so the buttons lose their click handlers further
            // down.
            if ((flags & 0xcL) != 0L && popupState != null) {
                if (this.checkListener == null) {
                    checkCallback = new CheckClickListener();
                    this.checkListener = checkCallback;
                } else {
                    checkCallback = this.checkListener;
                }
                checkCallback.viewModel = popupState;

                if (this.popupListener == null) {
                    popupCallback = new PopupClickListener();
                    this.popupListener = popupCallback;
                } else {
                    popupCallback = this.popupListener;
                }
                popupCallback.viewModel = popupState;

                if (this.infoListener == null) {
                    infoCallback = new InfoClickListener();
                    this.infoListener = infoCallback;
                } else {
                    infoCallback = this.infoListener;
                }
                infoCallback.viewModel = popupState;
            }
            // 0xd means errorState changed, the view model was replaced, or everything was
            // invalidated.
            if ((flags & 0xdL) != 0L) {
                // read the viewModel error state active property
                ObservableBoolean state;
                if (popupState != null) {
                    state = popupState.errorState;
                } else {
                    state = null;
                }
                // Registers the current errorState as local field 0, or drops the old registration
                // when it is null. Running this on every such pass makes a new view model's
                // observable replace the old one.
                this.updateRegistration(0, state);

                if (state != null) {
                    isChartVisible = state.get();
                } else {
                    isChartVisible = false;
                }

                if ((flags & 0xdL) != 0L) {
                    if (isChartVisible) {
                        flags |= 0x80L;
                        chartFlag = 512L;
                    } else {
                        flags |= 0x40L;
                        chartFlag = 256L;
                    }
                    flags |= chartFlag;
                }

                // 0 is View.VISIBLE and 8 is View.GONE. When errorState is true the chart shows
                // and the list is hidden; when it is false or missing, the reverse happens.
                chartVisible = isChartVisible ? 0 : 8;
                listVisible = isChartVisible ? 8 : 0;
            }
            // 0xe means loadingState changed, the view model was replaced, or everything was
            // invalidated.
            if ((flags & 0xeL) != 0L) {
                // read the viewModel loading state active property
                ObservableBoolean state;
                if (popupState != null) {
                    state = popupState.loadingState;
                } else {
                    state = null;
                }
                // Registers loadingState as local field 1, so its changes reach onFieldChange case
                // 1.
                this.updateRegistration(1, state);

                if (state != null) {
                    isProgressVisible = state.get();
                } else {
                    isProgressVisible = false;
                }

                if ((flags & 0xeL) != 0L) {
                    if (isProgressVisible) {
                        flags |= 0x20L;
                        progressFlag = 2048L;
                    } else {
                        flags |= 0x10L;
                        progressFlag = 1024L;
                    }
                    flags |= progressFlag;
                }

                // While loading, the progress bar is visible and the info button is gone. For
                // example, loadingState true gives progressVisible 0 and infoVisible 8.
                progressVisible = isProgressVisible ? 0 : 8;
                infoVisible = isProgressVisible ? 8 : 0;
            }
        }
        // Each view update uses the same mask that computed its value, so a default left unset by
        // a skipped section is never applied.
        if ((flags & 0xeL) != 0) {
            progressBar.setVisibility(progressVisible);
            infoButton.setVisibility(infoVisible);

        }
        if ((flags & 0xcL) != 0L) {
            checkButton.setOnClickListener(checkCallback);
            infoButton.setOnClickListener(infoCallback);
            popupButton.setOnClickListener(popupCallback);
        }
        if ((flags & 0xdL) != 0L) {
            chartView.setVisibility(chartVisible);
            recyclerView.setVisibility(listVisible);
        }

    }

    /**
     * Local field 0 is errorState and 1 is loadingState. Only fieldId 0 sets that field's dirty
     * bit and returns true, which lets ViewDataBinding schedule a rebind; any other id returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                ObservableBoolean state = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ObservableBoolean state = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }

    }

    /**
     * Overwrites the bits instead of adding to them. 0x8 alone matches every mask in
     * executeBindings, so everything is rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;

        }
        this.requestRebind();
    }

    /**
     * Stores the model before setting bit 0x4, so the next executeBindings reads the new value. It
     * then announces property id 2 to observers of this binding.
     */
    @Override
    public void setViewModel(PopupState viewModel) {
        this.mViewModel = viewModel;

        synchronized (this) {
            this.dirtyFlags |= 4L;

        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    // Click Listeners
    public static class PopupClickListener implements View.OnClickListener {
        public PopupState viewModel;
        @Override
        public void onClick(View v) {
            // Needs viewModel, its context, popupWindow and anchorView. executeBindings attaches
            // this listener only after assigning a non-null viewModel.
            PopupState state = viewModel;
            (state.helper = (SortOptionsBinding) DataBindingUtil.inflate(LayoutInflater.from(state.context), R.layout.popup_analysis_tag,
                    null, false)).setViewModel(state);
            // Reads the stored sort type from the app_analysis_tag key, falling back to 1 when the
            // key is absent. The value is kept in anchorIndex on the shared state.
            state.anchorIndex = PrefsManager.getInstance(state.context).getInt("app_analysis_tag", 1);
            state.popupWindow.setContentView(state.helper.getRoot());
            // -2 is WRAP_CONTENT, so the popup sizes itself to the inflated sort layout in both
            // directions.
            state.popupWindow.setWidth(-2);
            state.popupWindow.setHeight(-2);
            state.popupWindow.setFocusable(true);
            state.popupWindow.setTouchable(true);
            state.popupWindow.setOutsideTouchable(true);
            state.popupWindow.setBackgroundDrawable(null);
            // Shows the popup right under anchorView with no offset. It is focusable and dismisses
            // on an outside touch.
            state.popupWindow.showAsDropDown(state.anchorView, 0, 0);
            // check the box of the stored sort type
            int sortType = state.anchorIndex;
            CheckBox checkBox;
            // Picks the box for the stored type: 1 checks checkBoxTypeOne, 2 checks
            // checkBoxTypeTwo, and any other value, such as 0 or 5, checks checkBoxDefault.
            if (sortType == 1) {
                checkBox = state.helper.checkBoxTypeOne;
            } else {
                SortOptionsBinding sortBinding = state.helper;
                checkBox = sortType == 2 ? sortBinding.checkBoxTypeTwo : sortBinding.checkBoxDefault;
            }
            checkBox.setChecked(true);
        }
    }

    /**
     * Opens a message dialog with the analysis info title and text. Its OK button is handled by a
     * DismissClickListener built from the same PopupState.
     */
    public static class InfoClickListener implements View.OnClickListener {
        public PopupState viewModel;
        @Override
        public void onClick(View v) {
            PopupState state = viewModel;
            MessageDialog.show(state.context.getResources().getString(R.string.analysis_info_title),
                    state.context.getResources().getString(R.string.analysis_info_message))
                    .setOkButton(state.context.getResources().getString(R.string.text_ok))
                    .setOkButtonClickListener(new DismissClickListener(state));

        }
    }

    /**
     * A click only sets showLive to true on the shared PopupState; nothing else in this binding
     * changes.
     */
    public static class CheckClickListener implements View.OnClickListener {
        public PopupState viewModel;
        @Override
        public void onClick(View view) {
            viewModel.showLive.setValue(true);
        }
    }
}
