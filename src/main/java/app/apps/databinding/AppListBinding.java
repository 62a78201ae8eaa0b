/*
 * Declares the binding for the app list screen: the search box, progress bar, fast-scroll list and
 * empty view, plus the MainViewModel whose state drives them.
 */
package app.apps.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.garronex.filemanager.view.FastScrollRecyclerView;

import app.ui.dialog.MainViewModel;

public abstract class AppListBinding extends ViewDataBinding {
    public final EditText searchInput;
    public final ProgressBar progressBar;
    public final FastScrollRecyclerView recyclerView;
    public final View emptyView;

    public MainViewModel viewModel;
    
    /**
     * Only stores the views it is given; the root view and the observed field count, which
     * AppListBindingImpl passes as 3, go to ViewDataBinding.
     */
    public AppListBinding(Object bindingComponent, View root2, int localFieldCount, EditText searchInput, ProgressBar progressBar, FastScrollRecyclerView recyclerView, View emptyView) {
        super(bindingComponent, root2, localFieldCount);
        this.searchInput = searchInput;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
    public abstract void setViewModel(MainViewModel viewModel);
}
