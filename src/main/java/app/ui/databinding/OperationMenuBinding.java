/*
 * Abstract base for the operation menu binding that holds the bound model, a header layout and
 * three rows (move, delete and share), each kept as its layout, icon and label. The constructor
 * sets all of them once, in that parameter order, and subclasses implement setModel.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.filemanager.ui2.FileManagerViewModel;

public abstract class OperationMenuBinding extends ViewDataBinding {
    /**
     * Read by the subclass's binding pass to build the row click listeners; null until setModel is
     * called.
     */
    public FileManagerViewModel mModel;
    public final LinearLayout headerLayout;
    public final LinearLayout moveLayout;
    public final ImageView moveIcon;
    public final TextView moveLabel;
    public final LinearLayout deleteLayout;
    public final ImageView deleteIcon;
    public final TextView deleteLabel;
    public final LinearLayout shareLayout;
    public final ImageView shareIcon;
    public final TextView shareLabel;
    public OperationMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , LinearLayout moveLayout, ImageView moveIcon, TextView moveLabel
        , LinearLayout deleteLayout, ImageView deleteIcon, TextView deleteLabel
        , LinearLayout shareLayout, ImageView shareIcon, TextView shareLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.moveLayout = moveLayout;
        this.moveIcon = moveIcon;
        this.moveLabel = moveLabel;
        this.deleteLayout = deleteLayout;
        this.deleteIcon = deleteIcon;
        this.deleteLabel = deleteLabel;
        this.shareLayout = shareLayout;
        this.shareIcon = shareIcon;
        this.shareLabel = shareLabel;
    }
    /**
     * Implemented by FileOperationBinding, which stores the model, marks it dirty and schedules a
     * rebind.
     */
    public abstract void setModel(FileManagerViewModel model);
}
