/*
 * Abstract binding base that holds the views an analysis layout shares: the progress bar, chart,
 * empty view, fast-scroll list and header, plus the PopupState view model. Subclasses such as
 * ActionPanelBinding pass these views in from their mapped array and implement setViewModel to
 * store the model and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.garronex.appanalysis.aachartcorelib.aachartcreator.AAChartView;
import com.garronex.filemanager.view.FastScrollRecyclerView;

import app.dialog.PopupState;

public abstract class AnalysisBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public final AAChartView chartView;

    public final View emptyView;

    public final FastScrollRecyclerView recyclerView;

    public final View headerView;

    public PopupState mViewModel;

    public AnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, AAChartView chartView, View emptyView, FastScrollRecyclerView recyclerView, View headerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.chartView = chartView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
    }

    public abstract void setViewModel(PopupState viewModel);
}
