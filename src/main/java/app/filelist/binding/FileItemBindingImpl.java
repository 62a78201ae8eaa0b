/*
 * Binds the file row layout while binding no data to it. A static id table tells mapBindings which
 * array slot each view goes into, and the constructor hands those slots to FileItemBinding. The
 * remaining methods only track whether a rebind is pending: invalidateAll sets a flag and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports it in between.
 */
package app.filelist.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garronex.filemanager.view.SmoothCheckBox;
import com.garronex.appmanage.R;

import androidx.databinding.DataBindingComponent;
public class FileItemBindingImpl extends FileItemBinding {

    /**
     * Maps each view id in the row layout to its slot in the array mapBindings returns, with slot
     * 0 kept for the root. For example, R.id.item_title goes to slot 5, which the constructor
     * casts to textTitle.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.item_status, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.item_path, 4);
        sViewsWithIds.put(R.id.item_title, 5);
        sViewsWithIds.put(R.id.path, 6);
        sViewsWithIds.put(R.id.item_size, 7);
        sViewsWithIds.put(R.id.time, 8);
        sViewsWithIds.put(R.id.item_subtitle, 9);
        sViewsWithIds.put(R.id.item_star, 10);
        sViewsWithIds.put(R.id.item_layout, 11);
        sViewsWithIds.put(R.id.item_thumb, 12);
        sViewsWithIds.put(R.id.checkbox, 13);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public FileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots are the root at 0 plus the thirteen ids above at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[5], (SmoothCheckBox) bindings[13],
                (TextView) bindings[9], (ImageView) bindings[12], (ImageView) bindings[3], (ImageView) bindings[1],
                (TextView) bindings[4], (TextView) bindings[6], (LinearLayout) bindings[11],
                (ImageView) bindings[10], (TextView) bindings[7], (TextView) bindings[8],
                (ImageView) bindings[2]);
        // Slot 0 is the root LinearLayout, and its tag is cleared once mapping has placed it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing the binding on the root under the dataBinding id lets it be found again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // A rebind is requested right after construction, so hasPendingBindings reports true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any earlier bits are replaced rather than combined, because 0x1 is the only flag
            // this binding uses.
            mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and no observable is registered, so a field change never
        // triggers a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        // nothing is bound; only the pending flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The field starts with every bit set, then the constructor's invalidateAll replaces that
     * value with 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
