/*
 * Data-binding class for a list row that shows one AppInfo. The constructor maps the inflated
 * row's views, setAppInfo stores the item and marks it dirty, and executeBindings later copies the
 * item's fields into the image and text views. The dirty bits are shared state guarded by
 * synchronizing on the instance. Setters and invalidateAll set bits and request a rebind, and
 * executeBindings reads and clears them in one locked step.
 */
package app.apps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garronex.appmanage.R;

import app.apps.model.AppInfo;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
public class ItemAppBinding extends AppItemBinding  {

    /**
     * Maps the placeholder view's id to slot 5 of the bindings array, so mapBindings finds that
     * view by id rather than by binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.place_holder, 5);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView iconView;
    public final android.widget.ImageView previewView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView detailView;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces the value with
     * 0x2 before any binding runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAppBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array: slots 0 to 4 hold the tagged views and slot 5 holds
        // the placeholder.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            );

        // initialize components
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared after mapping, and the binding is reached through the root's
        // dataBinding tag instead.
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.previewView = (android.widget.ImageView) bindings[2];
        this.previewView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[3];
        this.nameView.setTag(null);
        this.detailView = (android.widget.TextView) bindings[4];
        this.detailView.setTag(null);

        // set root tag
        root.setTag(R.id.dataBinding, this);

        // Schedules the first pass, so the row's views are written even before an item is set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock means a setAppInfo call racing with this
        // pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        AppInfo appInfo = this.appInfo;

        int value_appInfo_count = 0;
        android.graphics.Bitmap value_appInfo_icon = null;
        java.lang.String value_appInfo_summary = null;
        java.lang.String value_appInfo_modified = null;

        // The mask covers bit 0x1 from setAppInfo and bit 0x2 from invalidateAll. For example, the
        // first pass sees 0x2, and 0x2 & 0x3 = 0x2, so the views are written.
        if ((dirtyFlags & 0x3L) != 0x0L && (appInfo) != null) {
            value_appInfo_count = appInfo.count;
            value_appInfo_icon = appInfo.icon;
            value_appInfo_summary = appInfo.summary;
            value_appInfo_modified = appInfo.modified;
        }
        // views are also reset when no item is bound
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.iconView.setImageResource(value_appInfo_count);
            this.previewView.setImageBitmap(value_appInfo_icon);
            TextViewBindingAdapter.setText(this.nameView, value_appInfo_summary);
            TextViewBindingAdapter.setText(this.detailView, value_appInfo_modified);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assignment overwrites rather than ORs, so a pending 0x1 bit is replaced by 0x2,
            // which still passes the 0x3 test.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // flags.
            return mDirtyFlags != 0;
        }
    }
    /**
     * Returning false means no observable field change triggers a rebind; only setAppInfo and
     * invalidateAll do.
     */
    @Override
    public boolean onFieldChange(int bindingField , Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1 before scheduling the rebind that writes the views.
        notifyPropertyChanged(1);
        requestRebind();
    }



}
