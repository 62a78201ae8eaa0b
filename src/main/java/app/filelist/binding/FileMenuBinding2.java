/*
 * Declares the views of the file action menu and the FileListViewModel those actions run against.
 * The menu has a header layout plus five rows, each made of a layout, an icon and a label. The
 * constructor only stores what it is given. setViewModel is left to FileMenuBindingImpl, which
 * records the model and gives each row layout a click listener that reads the model's current
 * selection.
 */
package app.filelist.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.files.viewmodel.FileListViewModel;

public abstract class FileMenuBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutRename;

    @NonNull
    public final ImageView imageRename;

    @NonNull
    public final TextView textRename;

    @NonNull
    public final LinearLayout layoutCopy;

    @NonNull
    public final ImageView imageCopy;

    @NonNull
    public final TextView textCopy;

    @NonNull
    public final LinearLayout layoutMove;

    @NonNull
    public final ImageView imageMove;

    @NonNull
    public final TextView textMove;

    @NonNull
    public final LinearLayout layoutDelete;

    @NonNull
    public final ImageView imageDelete;

    @NonNull
    public final TextView textDelete;

    @NonNull
    public final LinearLayout layoutCompress;

    @NonNull
    public final ImageView imageCompress;

    @NonNull
    public final TextView textCompress;

    /**
     * Set through setViewModel. FileMenuBindingImpl reads it on each rebind to decide whether the
     * rows get listeners at all.
     */
    public FileListViewModel mViewModel;

    /**
     * Views arrive already cast. After the header, each row's layout, icon and text come
     * consecutively, in rename, copy, move, delete and compress order.
     */
    public FileMenuBinding2(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutHeader,
                            LinearLayout layoutRename, ImageView imageRename, TextView textRename, LinearLayout layoutCopy,
                            ImageView imageCopy, TextView textCopy, LinearLayout layoutMove, ImageView imageMove,
                            TextView textMove, LinearLayout layoutDelete, ImageView imageDelete, TextView textDelete,
                            LinearLayout layoutCompress, ImageView imageCompress, TextView textCompress) {
        // The base class is built before the views are stored and receives only the root and
        // counts.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutHeader = layoutHeader;
        this.layoutRename = layoutRename;
        this.imageRename = imageRename;
        this.textRename = textRename;
        this.layoutCopy = layoutCopy;
        this.imageCopy = imageCopy;
        this.textCopy = textCopy;
        this.layoutMove = layoutMove;
        this.imageMove = imageMove;
        this.textMove = textMove;
        this.layoutDelete = layoutDelete;
        this.imageDelete = imageDelete;
        this.textDelete = textDelete;
        this.layoutCompress = layoutCompress;
        this.imageCompress = imageCompress;
        this.textCompress = textCompress;
    }

    /**
     * In FileMenuBindingImpl, passing null here leaves every row without a click listener after
     * the next rebind.
     */
    public abstract void setViewModel(@Nullable FileListViewModel viewModel);
}
