/*
 * Binds a three-option popup layout to a PopupState, where each option is a row plus a checkbox
 * and both views of one option share a click listener. Setting a view model marks the binding
 * dirty and requests a rebind. executeBindings then reuses or creates the three listeners, points
 * them at the current view model and attaches them. A click on an option that is not the current
 * anchor index, while no load is running, checks only that option's box, saves its number in
 * preferences, posts it to countLive and sets the loading flag; the popup is dismissed on every
 * click.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.dialog.PopupState;
import app.media.load.PrefsManager;
import androidx.databinding.DataBindingComponent;
import com.garronex.appmanage.R;
public class TagSelectBinding extends SortOptionsBinding {
    /**
     * The listeners are created on the first bind that has a non-null view model and are then
     * kept, so later binds only swap their viewModel field.
     */
    public OptionOneClickListener optionOneListener;
    public OptionTwoClickListener optionTwoListener;
    public OptionThreeClickListener optionThreeListener;
    // bit 1: viewModel changed, bit 2: full rebind requested
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final LinearLayout optionOneRow;
    public final LinearLayout optionThreeRow;
    public final LinearLayout optionTwoRow;

    public TagSelectBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects the seven tagged views of the inflated layout into an array indexed
        // by binding slot, which the private constructor then unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null));
    }

    private TagSelectBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 2, 4 and 6 hold the checkboxes handed to the parent binding; slot 0 is the root
        // and slots 1, 3 and 5 are the rows for options one, two and three.
        super(bindingComponent, view, 0
                , (CheckBox) bindings[4]
                , (CheckBox) bindings[6]
                , (CheckBox) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings finds views by their layout tags, so once a view is mapped its tag is
        // cleared.
        this.rootLayout.setTag(null);
        this.optionOneRow = (LinearLayout) bindings[1];
        this.optionOneRow.setTag(null);
        this.optionThreeRow = (LinearLayout) bindings[5];
        this.optionThreeRow.setTag(null);
        this.optionTwoRow = (LinearLayout) bindings[3];
        this.optionTwoRow.setTag(null);
        this.checkBoxDefault.setTag(null);
        this.checkBoxTypeOne.setTag(null);
        this.checkBoxTypeTwo.setTag(null);
        // Storing the binding on the root under the dataBinding id lets a later lookup on this
        // view return this instance instead of binding again.
        view.setTag(R.id.dataBinding, this);
        // Marks the binding as needing a full rebind and schedules the first executeBindings.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock: a setViewModel that lands while binding runs sets its
        // bit again and triggers another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PopupState viewModel = this.mViewModel;
        OptionOneClickListener viewModelOnOpenAppClickAndroidViewViewOnClickListener1 = null;
        // Mask 3 covers both the view-model bit and the full-rebind bit, so either one rewires the
        // listeners.
        long dataBinding2 = dirtyFlags & 3;
        OptionThreeClickListener viewModelOnOpenAppClickAndroidViewViewOnClickListener2 = null;
        OptionTwoClickListener viewModelOnOpenAppClickAndroidViewViewOnClickListener = null;
        // With a null view model the three locals stay null, so the block below removes click
        // handling from all six views.
        if (dataBinding2 != 0 && viewModel != null) {
            OptionTwoClickListener ViewModelOnOpenAppClickAndroidViewViewOnClickListener2 = this.optionTwoListener;
            if (ViewModelOnOpenAppClickAndroidViewViewOnClickListener2 == null) {
                ViewModelOnOpenAppClickAndroidViewViewOnClickListener2 = new OptionTwoClickListener();
                this.optionTwoListener = ViewModelOnOpenAppClickAndroidViewViewOnClickListener2;
            }
            ViewModelOnOpenAppClickAndroidViewViewOnClickListener2.viewModel = viewModel;
            viewModelOnOpenAppClickAndroidViewViewOnClickListener = ViewModelOnOpenAppClickAndroidViewViewOnClickListener2;
            OptionThreeClickListener ViewModelOnOpenAppClickAndroidViewViewOnClickListener1 = this.optionThreeListener;
            if (ViewModelOnOpenAppClickAndroidViewViewOnClickListener1 == null) {
                ViewModelOnOpenAppClickAndroidViewViewOnClickListener1 = new OptionThreeClickListener();
                this.optionThreeListener = ViewModelOnOpenAppClickAndroidViewViewOnClickListener1;
            }
            ViewModelOnOpenAppClickAndroidViewViewOnClickListener1.viewModel = viewModel;
            viewModelOnOpenAppClickAndroidViewViewOnClickListener2 = ViewModelOnOpenAppClickAndroidViewViewOnClickListener1;
            OptionOneClickListener ViewModelOnOpenAppClickAndroidViewViewOnClickListener = this.optionOneListener;
            if (ViewModelOnOpenAppClickAndroidViewViewOnClickListener == null) {
                ViewModelOnOpenAppClickAndroidViewViewOnClickListener = new OptionOneClickListener();
                this.optionOneListener = ViewModelOnOpenAppClickAndroidViewViewOnClickListener;
            }
            ViewModelOnOpenAppClickAndroidViewViewOnClickListener.viewModel = viewModel;
            viewModelOnOpenAppClickAndroidViewViewOnClickListener1 = ViewModelOnOpenAppClickAndroidViewViewOnClickListener;
        }
        // Rows and checkboxes are paired: row one and checkBoxTypeOne share the option-one
        // listener, row two and checkBoxTypeTwo share option two, and row three and
        // checkBoxDefault share option three.
        if (dataBinding2 != 0) {
            this.optionOneRow.setOnClickListener(viewModelOnOpenAppClickAndroidViewViewOnClickListener1);
            this.optionTwoRow.setOnClickListener(viewModelOnOpenAppClickAndroidViewViewOnClickListener);
            this.optionThreeRow.setOnClickListener(viewModelOnOpenAppClickAndroidViewViewOnClickListener2);
            this.checkBoxTypeTwo.setOnClickListener(viewModelOnOpenAppClickAndroidViewViewOnClickListener);
            this.checkBoxDefault.setOnClickListener(viewModelOnOpenAppClickAndroidViewViewOnClickListener2);
            this.checkBoxTypeOne.setOnClickListener(viewModelOnOpenAppClickAndroidViewViewOnClickListener1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment replaces any pending view-model bit, but the full-rebind bit still passes
            // the mask in executeBindings, so everything is rewired.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked by this layout, so every change report is declined.
        switch (localFieldId) {
            default: return false;
        }
    }

    @Override
    public void setViewModel(final PopupState viewModel) {
        // The field is written before the lock is taken; executeBindings acts on the dirty bit set
        // under it.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    public static class OptionOneClickListener implements View.OnClickListener {
        /**
         * Set by executeBindings before the listener is attached to any view, so a click from a
         * bound view sees a view model.
         */
        public PopupState viewModel;

        @Override
        public void onClick(View v) {
            PopupState popupState = viewModel;
            // Skips the update when option one is already the anchor or a load is running; for
            // example, anchorIndex 3 and not loading checks only checkBoxTypeOne, saves 1 under
            // app_analysis_tag, posts 1 and marks loading.
            if(popupState.anchorIndex != 1 && !popupState.loadingState.get()) {
                popupState.helper.checkBoxTypeOne.setChecked(true);
                popupState.helper.checkBoxTypeTwo.setChecked(false);
                popupState.helper.checkBoxDefault.setChecked(false);
                PrefsManager.getInstance(viewModel.context).putInt("app_analysis_tag", 1);
                popupState.countLive.setValue(1);
                // While this flag stays set, all three listeners refuse further option changes,
                // because each one tests it first.
                popupState.loadingState.set(true);
            }
            // Outside the guard, so tapping the current option or tapping during a load still
            // closes the popup.
            viewModel.popupWindow.dismiss();
        }
    }

    public static class OptionThreeClickListener implements View.OnClickListener {
        public PopupState viewModel;

        @Override
        public void onClick(View v) {
            PopupState popupState = viewModel;
            // Same guard as option one but for anchor index 3; this option drives checkBoxDefault
            // and stores 3.
            if (popupState.anchorIndex != 3 && !popupState.loadingState.get()) {
                popupState.helper.checkBoxTypeOne.setChecked(false);
                popupState.helper.checkBoxTypeTwo.setChecked(false);
                popupState.helper.checkBoxDefault.setChecked(true);
                PrefsManager.getInstance(viewModel.context).putInt("app_analysis_tag", 3);
                popupState.countLive.setValue(3);
                popupState.loadingState.set(true);
            }
            viewModel.popupWindow.dismiss();
        }
    }

    public static class OptionTwoClickListener implements View.OnClickListener {
        public PopupState viewModel;

        @Override
        public void onClick(View v) {
            PopupState popupState = viewModel;
            // Same guard for anchor index 2; this option drives checkBoxTypeTwo and stores 2.
            if(popupState.anchorIndex != 2 && !popupState.loadingState.get()) {
                popupState.helper.checkBoxTypeOne.setChecked(false);
                popupState.helper.checkBoxTypeTwo.setChecked(true);
                popupState.helper.checkBoxDefault.setChecked(false);
                PrefsManager.getInstance(viewModel.context).putInt("app_analysis_tag", 2);
                popupState.countLive.setValue(2);
                popupState.loadingState.set(true);
            }
            viewModel.popupWindow.dismiss();
        }
    }
}
