/*
 * Abstract binding holding a model and three text views (top, title and bottom) set once in the
 * constructor; DialogClickListener inflates popup_book_mark_more as this type and calls setModel,
 * which subclasses implement.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.filemanager.ui2.FileManagerViewModel;

public abstract class HeaderTextBinding extends ViewDataBinding {
    public FileManagerViewModel mModel;
    public final TextView top;
    public final TextView title;
    public final TextView bottom;
    public HeaderTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView top
        , TextView title, TextView bottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.top = top;
        this.title = title;
        this.bottom = bottom;
    }
    public abstract void setModel(FileManagerViewModel model);
}
