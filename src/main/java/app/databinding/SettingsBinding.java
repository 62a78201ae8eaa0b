/*
 * Binds a settings screen to a MainViewModel, showing its version name and night-mode flag and
 * wiring five views to click listeners that act on the model. Changes are tracked as bits in
 * dirtyFlags: setViewModel, invalidateAll and the two observable callbacks set bits and request a
 * rebind. executeBindings takes and clears those bits, then refreshes only the views whose mask
 * matches. The two observed fields are registered under local ids 0 and 1, which onFieldChange
 * routes back to their flags. Until a model is set, the views get null listeners, so clicks do
 * nothing.
 */
package app.databinding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garronex.userprivacy.activity.UserProtocolActivity;
import com.garronex.appmanage.R;
import com.kyleduo.switchbutton.SwitchButton;

import galnovo.com.multipletheme.colorUi.widget.ColorImageView;
import galnovo.com.multipletheme.colorUi.widget.ColorLinerLayout;
import galnovo.com.multipletheme.colorUi.widget.ColorRelativeLayout;
import galnovo.com.multipletheme.colorUi.widget.ColorTextView;
import galnovo.com.multipletheme.colorUi.widget.ColorView;

import app.core.settings.AppSettings;
import app.core.viewmodel.MainViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
@SuppressWarnings("all")
public class SettingsBinding extends BaseSettingsBinding {

    /**
     * Maps layout IDs to slots 7 to 12 of the 13-slot array that mapBindings fills; the private
     * constructor reads views back from these slots by index.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top, 7);
        sViewsWithIds.put(R.id.basic_layout, 8);
        sViewsWithIds.put(R.id.agree_text, 9);
        sViewsWithIds.put(R.id.function_layout, 10);
        sViewsWithIds.put(R.id.help_text, 11);
        sViewsWithIds.put(R.id.bottom, 12);
    }

    // views
    @Nullable
    public final ColorRelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout nightModeRow;
    @NonNull
    public final SwitchButton nightSwitch;
    @NonNull
    public final ColorTextView versionText;
    @NonNull
    public final ColorTextView policyText;
    @NonNull
    public final ColorTextView agreementText;

    // variables
    public NightModeListener nightModeListener;
    public PrivacyPolicyListener privacyPolicyListener;
    public UserAgreementListener userAgreementListener;
    public PrivacyAgreeListener privacyAgreeListener;

    // bit 0: versionName, bit 1: nightMode, bit 2: viewModel, bit 3: rebind everything
    public long dirtyFlags = -1;

    /**
     * Public entry point: mapBindings walks the root's view tree into 13 slots, using
     * sViewsWithIds for the ID-based ones, and the private constructor casts the slots into
     * fields.
     */
    public SettingsBinding(@Nullable DataBindingComponent comp, @NonNull View root) {
        this(comp, root, ViewDataBinding.mapBindings(comp, root, 13, null, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. Bit 3 is in every mask
            // executeBindings tests (0xd, 0xe, 0xc), so this one bit refreshes the text, the
            // switch and all listeners.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true before the first binding pass, because dirtyFlags starts at -1 with every
            // bit set.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 lies in masks 0xd, 0xe and 0xc, so a new model makes the next pass re-read
            // both observable fields and repoint every listener.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The local ids match the updateRegistration calls in executeBindings: slot 0 watches
        // versionName and slot 1 watches nightMode. Any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVersionName((ObservableField) observable, fieldId);
            case 1:
                return onChangeViewModelNightMode((ObservableBoolean) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVersionName(ObservableField ViewModel_VersionName, int fieldId) {
        // Only fieldId 0 marks bit 0; other ids return false. Example: a versionName change sets
        // bit 0, and on the next pass 0x1 matches only mask 0xd, so just the version text is
        // refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNightMode(ObservableBoolean ViewModel_NightMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 matches only mask 0xe, so a night-mode change updates the switch without
                // touching the text or the listeners.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The night-mode row and the switch share this listener; executeBindings sets value before
     * attaching it to any view.
     */
    public static class NightModeListener implements View.OnClickListener{
        public MainViewModel value;
        @Override
        public void onClick(View view) {
            MainViewModel viewModel = value;
            // Loading is raised before the mode flips, and the mode is read back after the flip. A
            // mode of false therefore becomes true, and true is what gets stored.
            viewModel.loading.setValue(Boolean.TRUE);
            ObservableBoolean nightMode = viewModel.nightMode;
            nightMode.set(!nightMode.get());
            Context context = viewModel.appContext;
            // create the shared settings on first use
            if (AppSettings.instance == null) {
                AppSettings.instance = new AppSettings(context);
            }
            boolean checked = viewModel.nightMode.get();
            SharedPreferences.Editor editor = AppSettings.preferences.edit();
            editor.putBoolean("night_checked", checked);
            // commit writes synchronously, so the preference is on disk before onClick returns.
            editor.commit();
        }
    }


    public static class PrivacyPolicyListener implements View.OnClickListener{
        public MainViewModel value;
        @Override
        public void onClick(View view) {
            MainViewModel viewModel = value;
            Intent intent = new Intent(viewModel.appContext, UserProtocolActivity.class);
            // The activity is started from viewModel.appContext rather than from the clicked view,
            // and Android needs FLAG_ACTIVITY_NEW_TASK whenever that context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The two protocol listeners differ only in this extra: 2 here and 1 in
            // UserAgreementListener.
            intent.putExtra("page_type", 2);
            viewModel.appContext.startActivity(intent);
        }
    }


    public static class UserAgreementListener implements View.OnClickListener{
        public MainViewModel value;
        @Override
        public void onClick(View view) {
            MainViewModel viewModel = value;
            Intent intent = new Intent(viewModel.appContext, UserProtocolActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("page_type", 1);
            viewModel.appContext.startActivity(intent);
        }
    }


    public static class PrivacyAgreeListener implements View.OnClickListener{
        public MainViewModel value;
        @Override
        public void onClick(View view) {
            // Sets editMode to true on every click; this listener never sets it back to false.
            value.editMode.setValue(Boolean.TRUE);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives while views are updating
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String ViewModelVersionNameGet = null;
        ObservableField ViewModelVersionName = null;
        boolean ViewModelNightModeGet = false;
        NightModeListener ViewModelNightModeSetNightMode = null;
        PrivacyPolicyListener ViewModelSetPolicy = null;
        UserAgreementListener ViewModelSetAgreement = null;
        ObservableBoolean ViewModelNightMode = null;
        PrivacyAgreeListener ViewModelSetPrivacyAgree = null;
        // Read once; everything below comes from this snapshot, and with a null model every local
        // stays null or false.
        MainViewModel viewModel = this.viewModel;

        // 0xf covers all four bits, so any set bit means at least one model value must be re-read.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.versionName
                    ViewModelVersionName = viewModel.versionName;
                }
                // Called even when the field is null, which drops the watcher on any previously
                // registered field so an old model no longer triggers rebinds.
                updateRegistration(0, ViewModelVersionName);

                if (ViewModelVersionName != null) {
                    // read ViewModel.versionName value
                    ViewModelVersionNameGet = (String) ViewModelVersionName.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.nightMode
                    ViewModelNightMode = viewModel.nightMode;
                }
                updateRegistration(1, ViewModelNightMode);

                if (ViewModelNightMode != null) {
                    // read ViewModel.nightMode value
                    ViewModelNightModeGet = ViewModelNightMode.get();
                }
            }
            // Listeners are cached in fields and reused; only their value is repointed to the
            // current model, so views keep the same listener objects across rebinds.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // night mode toggle
                        ViewModelNightModeSetNightMode = this.nightModeListener;
                        if (ViewModelNightModeSetNightMode == null) {
                            ViewModelNightModeSetNightMode = new NightModeListener();
                            this.nightModeListener = ViewModelNightModeSetNightMode;
                        }
                        ViewModelNightModeSetNightMode.value = viewModel;
                        // privacy policy page
                        ViewModelSetPolicy = this.privacyPolicyListener;
                        if (ViewModelSetPolicy == null) {
                            ViewModelSetPolicy = new PrivacyPolicyListener();
                            this.privacyPolicyListener = ViewModelSetPolicy;
                        }
                        ViewModelSetPolicy.value = viewModel;
                        // user agreement page
                        ViewModelSetAgreement = this.userAgreementListener;
                        if (ViewModelSetAgreement == null) {
                            ViewModelSetAgreement = new UserAgreementListener();
                            this.userAgreementListener = ViewModelSetAgreement;
                        }
                        ViewModelSetAgreement.value = viewModel;
                        // privacy agree image
                        ViewModelSetPrivacyAgree = this.privacyAgreeListener;
                        if (ViewModelSetPrivacyAgree == null) {
                            ViewModelSetPrivacyAgree = new PrivacyAgreeListener();
                            this.privacyAgreeListener = ViewModelSetPrivacyAgree;
                        }
                        ViewModelSetPrivacyAgree.value = viewModel;
                    }
            }
        }
        // With a null model these locals are null, so these calls clear the views' click
        // listeners.
        if ((dirtyFlags & 0xcL) != 0) {
            this.agreeImage.setOnClickListener(ViewModelSetPrivacyAgree);
            this.nightModeRow.setOnClickListener(ViewModelNightModeSetNightMode);
            this.nightSwitch.setOnClickListener(ViewModelNightModeSetNightMode);
            this.policyText.setOnClickListener(ViewModelSetPolicy);
            this.agreementText.setOnClickListener(ViewModelSetAgreement);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            SwitchButton switchC = nightSwitch;
            // Compared first so that setChecked runs only when the switch disagrees with the
            // model; with a null model the switch ends up unchecked.
            if (switchC.isChecked() != ViewModelNightModeGet){
                switchC.setChecked((ViewModelNightModeGet));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null model or a null value, null text is passed to the view.
            TextViewBindingAdapter.setText(this.versionText, ViewModelVersionNameGet);
        }
    }

    private SettingsBinding(DataBindingComponent comp, View root, Object[] bindings) {
        // localFieldCount 2 matches the two observable registrations. bindings[7], the view
        // registered under R.id.top, becomes the base class's dividerView, and bindings[10]
        // becomes its sectionLayout.
        super(comp, root, 2
                , (ColorLinerLayout) bindings[8]
                , (LinearLayout) bindings[12]
                , (ColorImageView) bindings[1]
                , (ColorTextView) bindings[9]
                , (ColorLinerLayout) bindings[10]
                , (ColorTextView) bindings[11]
                , (ColorView) bindings[7]
        );

        // Clears the tags that mapBindings used to locate each view. The root then carries this
        // binding under R.id.dataBinding, so the binding can be looked up from the view.
        this.agreeImage.setTag(null);

        this.rootLayout = (ColorRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nightModeRow = (RelativeLayout) bindings[2];
        this.nightModeRow.setTag(null);
        this.nightSwitch = (SwitchButton) bindings[3];
        this.nightSwitch.setTag(null);
        this.versionText = (ColorTextView) bindings[4];
        this.versionText.setTag(null);
        this.policyText = (ColorTextView) bindings[5];
        this.policyText.setTag(null);
        this.agreementText = (ColorTextView) bindings[6];
        this.agreementText.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Sets bit 3 and schedules the first pass, which fills the text, the switch and the
        // listeners.
        invalidateAll();
    }

}
