/*
 * Declares the views of the file list screen and the FileListViewModel they present. The list is a
 * fast-scroll RecyclerView inside a SwipeRefreshLayout, surrounded by search, header, empty-state,
 * progress and overlay views. The action menu is an included layout held as its own
 * FileMenuBinding2. The constructor stores the views once, and setViewModel is left to a subclass.
 */
package app.filelist.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garronex.filemanager.view.FastScrollRecyclerView;

import app.files.viewmodel.FileListViewModel;

public abstract class FragmentFileListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageBack;

    /**
     * The included menu is a separate binding, so its rows get their listeners through that
     * binding's own setViewModel.
     */
    @NonNull
    public final FileMenuBinding2 includeMenu;

    @NonNull
    public final TextView textEmpty;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final FastScrollRecyclerView recyclerFiles;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final View viewOverlay;

    /**
     * Starts null and is public and non-final, unlike the view fields.
     */
    public FileListViewModel mViewModel;

    /**
     * Views arrive already cast, one per field, and each is stored once after the base class is
     * built.
     */
    public FragmentFileListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageBack,
                                   FileMenuBinding2 includeMenu, TextView textEmpty, ImageView imageIcon, EditText editSearch,
                                   LinearLayout layoutRoot, ProgressBar progress, View viewDivider, FastScrollRecyclerView recyclerFiles,
                                   SwipeRefreshLayout refreshLayout, View viewOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBack = imageBack;
        this.includeMenu = includeMenu;
        this.textEmpty = textEmpty;
        this.imageIcon = imageIcon;
        this.editSearch = editSearch;
        this.layoutRoot = layoutRoot;
        this.progress = progress;
        this.viewDivider = viewDivider;
        this.recyclerFiles = recyclerFiles;
        this.refreshLayout = refreshLayout;
        this.viewOverlay = viewOverlay;
    }

    public abstract void setViewModel(@Nullable FileListViewModel viewModel);
}
