/*
 * Data binding for a selection popup over FileManagerViewModel. setModel marks bit 1 dirty and
 * requests a rebind. executeBindings then attaches three cached listeners: select-all on top,
 * range select on title, invert on bottom. Each listener changes the selected flags in the model's
 * fileList, refreshes the adapter and dismisses the model's popup. Dirty flags are read and reset
 * under the object lock.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kongzue.dialogx.dialogs.PopTip;

import java.util.Iterator;

import filemanager.model.ScanItem;
import app.filemanager.ui2.FileManagerViewModel;
import androidx.databinding.DataBindingComponent;
import com.garronex.appmanage.R;
public class SelectionDialogBinding extends HeaderTextBinding{

    @Override
    public void executeBindings() {
        // Copying and zeroing in one synchronized block means a setModel arriving during a bind
        // sets its bit on the fresh zero and gets another pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileManagerViewModel model = mModel;
        SelectionDialogBinding.RangeSelectListener rangeSelectListener = null;
        SelectionDialogBinding.SelectAllListener selectAllListener = null;
        SelectionDialogBinding.InvertSelectionListener invertSelectionListener = null;
        // Mask 3 matches bit 1 from setModel and bit 2 from invalidateAll. Listeners are created
        // once, then reused, and only their model is replaced.
        if ((dirtyFlags & 3) != 0 && model != null) {
            rangeSelectListener = this.rangeListener;
            if (rangeSelectListener == null) {
                rangeSelectListener = new SelectionDialogBinding.RangeSelectListener();
                this.rangeListener = rangeSelectListener;
            }
            rangeSelectListener.model = model;
            selectAllListener = this.selectAllListener;
            if (selectAllListener == null) {
                selectAllListener = new SelectionDialogBinding.SelectAllListener();
                this.selectAllListener = selectAllListener;
            }
            selectAllListener.model = model;
            invertSelectionListener = this.invertListener;
            if (invertSelectionListener == null) {
                invertSelectionListener = new SelectionDialogBinding.InvertSelectionListener();
                this.invertListener = invertSelectionListener;
            }
            invertSelectionListener.model = model;
        }
        // When the flags are dirty but the model is null, the three locals stay null, so the
        // views' click listeners are cleared.
        if ((dirtyFlags & 3) != 0) {
            this.top.setOnClickListener(selectAllListener);
            this.title.setOnClickListener(rangeSelectListener);
            this.bottom.setOnClickListener(invertSelectionListener);
        }
    }

    /**
     * No observable fields are tracked, so every change notification is ignored and reported as
     * not handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
            return false;
        }
    }

    public SelectionDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    // bindings: [0] root layout, [1] title, [2] footer, [3] subtitle
    private SelectionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.top.setTag(null);
        this.title.setTag(null);
        this.bottom.setTag(null);
        // Tags the root with this binding under R.id.dataBinding so the binding can be found from
        // the view.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, replacing the all-ones initial value. Mask 3
                // matches it, so the first bind after construction runs the listener step even
                // before setModel.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings zeros the flags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setModel(FileManagerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 are notified before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // cached listeners
    public SelectionDialogBinding.RangeSelectListener rangeListener;
    /**
     * Each cached listener is kept so rebinding with a new model does not allocate new click
     * handlers.
     */
    public SelectionDialogBinding.SelectAllListener selectAllListener;
    public SelectionDialogBinding.InvertSelectionListener invertListener;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    public final LinearLayout rootLayout;

    public static class RangeSelectListener implements View.OnClickListener{
        public FileManagerViewModel model;
        @Override
        public void onClick(View arg0) {
            FileManagerViewModel value = this.model;
            int i = value.firstSelectedIndex;
            // Needs both ends set; when either index is -1 a tip asks for two or more selections
            // and nothing is marked. The popup is dismissed in both cases.
            if (i != -1 && value.lastSelectedIndex != -1) {
                // Marks from firstSelectedIndex up to but not including lastSelectedIndex. With 2
                // and 5, items 2, 3 and 4 are marked and 5 stays as it was; when first is not
                // below last, the loop does nothing.
                for (; i < value.lastSelectedIndex; i++) {
                    value.fileList.get(i).selected = true;
                }
                value.adapter.notifyDataSetChanged();
            } else {
                PopTip.show("区间选择需要选择两项以上");
            }
            value.popupWindow.dismiss();
        }
    }
    public static class SelectAllListener implements View.OnClickListener{
        public FileManagerViewModel model;
        @Override
        public void onClick(View arg0) {
            FileManagerViewModel value = this.model;
            Iterator<ScanItem> iterator = value.fileList.iterator();
            while (iterator.hasNext()) {
                // Items that are already selected are set again. An empty list still refreshes the
                // adapter and closes the popup.
                iterator.next().selected = true;
            }
            value.adapter.notifyDataSetChanged();
            value.popupWindow.dismiss();
        }
    }
    public static class InvertSelectionListener implements View.OnClickListener{
        public FileManagerViewModel model;
        @Override
        public void onClick(View arg0) {
            FileManagerViewModel value = this.model;
            Iterator<ScanItem> iterator = value.fileList.iterator();
            while (iterator.hasNext()) {
                // XOR with true flips each flag, so selected items become unselected and the rest
                // become selected; inverting twice restores the original state.
                iterator.next().selected ^= true;
            }
            // One notifyDataSetChanged after the loop redraws the whole list instead of notifying
            // per item.
            value.adapter.notifyDataSetChanged();
            value.popupWindow.dismiss();
        }
    }
}
