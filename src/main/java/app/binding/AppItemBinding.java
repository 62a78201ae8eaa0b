/*
 * Binds one AppInfo onto an app row: icon, title, package, version and summary. setAppInfo stores
 * the object, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings clears the bits and refreshes all five views when either bit is set. No
 * observables are registered, so edits inside an AppInfo appear only after setAppInfo or
 * invalidateAll is called again.
 */
package app.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.info.AppInfo;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import com.garronex.appmanage.R;
public class AppItemBinding extends ContainerBinding {

    /**
     * progress_container maps to slot 6, which becomes the ContainerBinding container.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.progress_container, 6);
    }

    public long dirtyFlags;

    public final RelativeLayout rootLayout;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView packageView;

    public final TextView versionView;

    public final TextView summaryView;

    public AppItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: 0 to 5 are the row views cast below, and 6 is the mapped progress container.
        this(bindingComponent, root, mapViews(bindingComponent, root, 7));
    }

    private AppItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[6]);

        // Initialize DirtyFlags
        dirtyFlags = 0xffffffffffffffffL;

        // Initialize UI Elements
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);

        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);

        this.packageView = (TextView) bindings[3];
        this.packageView.setTag(null);

        this.versionView = (TextView) bindings[4];
        this.versionView.setTag(null);

        this.summaryView = (TextView) bindings[5];
        this.summaryView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Swaps the all-ones start value for bit 0x2 and schedules the first bind.
        this.invalidateAll();
    }

    private static Object[] mapViews(DataBindingComponent bindingComponent, View root, int numBindings) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, null, viewsWithIds);
    }

    @Override
    public void executeBindings() {
        long flags;
        String appVersion = null;
        String appTitle;
        String appPackage;
        Bitmap appIcon;
        AppInfo appInfo;
        String appSummary = null;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        appInfo = this.mAppInfo;
        appIcon = null;
        appPackage = null;
        appTitle = null;

        // With a null AppInfo every value stays null, so a reused row's icon and texts are cleared
        // rather than showing the previous app.
        if ((flags & 0x3L) != 0L && appInfo != null) {
            appTitle = appInfo.title;
            appPackage = appInfo.packageName;
            appVersion = appInfo.versionName;
            appIcon = appInfo.icon;
            appSummary = appInfo.summary;
        }
        if ((flags & 0x3L) != 0) {
            this.iconView.setImageBitmap(appIcon);
            //set text
            TextViewBindingAdapter.setText(this.titleView, appTitle);
            TextViewBindingAdapter.setText(this.packageView, appPackage);
            TextViewBindingAdapter.setText(this.versionView, appVersion);
            TextViewBindingAdapter.setText(this.summaryView, appSummary);
        }
    }

    /**
     * Always returns false: the local field count is 0, so no observable ever reports here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }

    }

    /**
     * Bit 0x2 matches the 0x3 mask, so the next pass redraws every view of the row.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;

        }
        this.requestRebind();
    }

    /**
     * Stores the object before setting bit 0x1, so executeBindings reads the new one. Property id
     * 1 is announced to binding observers.
     */
    @Override
    public void setAppInfo(AppInfo appInfo) {
        this.mAppInfo = appInfo;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

}
