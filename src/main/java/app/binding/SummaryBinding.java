/*
 * Abstract binding base for an app storage dialog. It keeps the chart view together with the
 * AppInfo and the StorageChartDialog controller, and subclasses such as PermissionDialogBinding
 * implement both setters to store a value and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garronex.appanalysis.aachartcorelib.aachartcreator.AAChartView;

import app.info.AppInfo;
import app.ui.analysis.StorageChartDialog;

public abstract class SummaryBinding extends ViewDataBinding {
    public final AAChartView chartView;

    public AppInfo mAppInfo;

    public StorageChartDialog mController;

    public SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cacheSummary, LinearLayout chartContainer, AAChartView chartView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chartView = chartView;
    }

    public abstract void setAppInfo(AppInfo appInfo);

    public abstract void setController(StorageChartDialog storageController);
}
