/*
 * Abstract base for the file-list binding that holds the bound model and the six views the
 * subclass constructor passes in, including the included OperationMenuBinding, and requires
 * subclasses to implement setModel.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garronex.filemanager.view.FastScrollRecyclerView;

import app.filemanager.ui2.FileManagerViewModel;

public abstract class FileListBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setModel and read at the start of each binding pass.
     */
    public FileManagerViewModel mModel;
    /**
     * Binding of the included bottom operation layout; BottomActionBinding forwards the model to
     * it.
     */
    public final OperationMenuBinding viewModel;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final View anchorView;
    public final FastScrollRecyclerView recyclerView;
    public final View emptyView;
    public FileListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           OperationMenuBinding viewModel, TextView titleText, ProgressBar progressBar, View anchorView,
                           FastScrollRecyclerView recyclerView, View emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewModel = viewModel;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.anchorView = anchorView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
    public abstract void setModel(FileManagerViewModel model);
}
