/*
 * Holds final references to every view in one file row, handed over once by the constructor and
 * never reassigned. FileItemBindingImpl maps the inflated layout, casts each slot to its view type
 * and passes them here. The binding component, root view and local field count go straight to
 * ViewDataBinding.
 */
package app.filelist.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garronex.filemanager.view.SmoothCheckBox;

public abstract class FileItemBinding extends ViewDataBinding {

    /**
     * No setter exists, so each view field keeps the instance the constructor received for the
     * binding's whole life.
     */
    @NonNull
    public final TextView textTitle;

    @NonNull
    public final SmoothCheckBox checkbox;

    @NonNull
    public final TextView textSubtitle;

    @NonNull
    public final ImageView imageThumb;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final TextView textPath;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final LinearLayout layoutItem;

    @NonNull
    public final ImageView imageStar;

    @NonNull
    public final TextView textSize;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final ImageView imageStatus;

    /**
     * The views arrive already cast, one per field, and are stored in parameter order. The
     * subclass's choice of slot for each parameter alone decides which inflated view a field
     * refers to.
     */
    public FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textTitle,
                           SmoothCheckBox checkbox, TextView textSubtitle, ImageView imageThumb, ImageView imageIcon,
                           ImageView imageArrow, TextView textPath, TextView textTime, LinearLayout layoutItem,
                           ImageView imageStar, TextView textSize, TextView textDate, ImageView imageStatus) {
        // The base class is built before any field is assigned, so it sees only the root view and
        // counts, never these child views.
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.checkbox = checkbox;
        this.textSubtitle = textSubtitle;
        this.imageThumb = imageThumb;
        this.imageIcon = imageIcon;
        this.imageArrow = imageArrow;
        this.textPath = textPath;
        this.textTime = textTime;
        this.layoutItem = layoutItem;
        this.imageStar = imageStar;
        this.textSize = textSize;
        this.textDate = textDate;
        this.imageStatus = imageStatus;
    }
}
