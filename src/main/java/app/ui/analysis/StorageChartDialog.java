/*
 * Shows a bottom dialog with a pie chart of one app's code, data and cache sizes, and holds the
 * objects its listeners and scan task use. The constructor sets up the external-storage root and
 * the shared storage manager, then inflates the summary binding. It shows the dialog and then
 * binds the app info, with itself as controller. FileScanTask reads presenter and rootPath and
 * posts its results to uiHandler, which stores them in a static field and starts a file-list
 * activity; the button listeners use permissionHelper.
 */
package app.ui.analysis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronex.appanalysis.aachartcorelib.aachartcreator.AAChartModel;
import com.garronex.appanalysis.aachartcorelib.aachartcreator.AASeriesElement;
import com.garronex.appanalysis.aachartcorelib.aaoptionsmodel.AAStyle;
import com.garronex.zenvano.activity.ZenvaNoActivity;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import app.binding.SummaryBinding;
import app.zenvano.ui.DialogHelper;
import app.filemanager.ui.AppStartup;
import app.info.AppInfo;
import app.media.load.FileCopyManager;
import app.media.load.FileUtils;
import app.storage.file.HybridFile;
import app.storage.file.StorageManager2;
import filemanager.model.FileMatchBean;
import androidx.databinding.DataBindingUtil;
import com.garronex.appmanage.R;
public class StorageChartDialog {
    public SummaryBinding chartView;
    public Context context;

    public AppInfo presenter;
    public FileCopyManager permissionHelper;
    public BottomDialog dialog;
    public String rootPath;
    // receives the scanned app files and opens them in ZenvaNoActivity
    public Handler uiHandler = new Handler() {
        // Built with the no-argument Handler, so messages run on the looper of the thread that
        // constructs this object; the list travels through the static DialogHelper.fileItems
        // rather than the intent, so it is set before startActivity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogHelper.fileItems = (List) msg.obj;
            Intent intent = new Intent(context, ZenvaNoActivity.class);
            intent.putExtra("title","应用文件");
            context.startActivity(intent);
        }
    };

    public StorageChartDialog(AppInfo presenter, final Context context) {
        Color.parseColor("#737373");
        this.presenter = presenter;
        this.context = context;
        // The context must be an Activity, because it is cast for FileCopyManager; an application
        // context throws ClassCastException here.
        permissionHelper = new FileCopyManager((Activity)context);
        // The trailing separator lets callers append relative paths such as Android/data directly.
        rootPath =  FileUtils.getExternalStorageDir().getAbsolutePath() + File.separator;
        FileUtils.getExternalStorageDir();
        List<FileMatchBean> relatedApps = AppStartup.relatedApps;

        StorageManager2.getInstance().configure(context, "garronex");
        StorageManager2.getInstance().prefKeyBase = "uri";
        // The same HybridFile becomes the data root of the main instance and, when it exists, of
        // the alternate instance.
        HybridFile dataRoot = StorageManager2.getInstance().dataRoot = new HybridFile(FileUtils.getExternalStorageDir());

        StorageManager2 altManager = StorageManager2.altInstance;
        if (altManager != null) {
            altManager.dataRoot = dataRoot;
        }
        AppStartup.appsLoaded = StorageManager2.getInstance().initialize();

        // Inflated without a parent, so its root can be handed to the dialog's bind view.
        chartView = (SummaryBinding) DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_storage_chart,
                null,
                false
        );

        dialog = BottomDialog.show(new OnBindView(chartView.getRoot()) {
            @Override
            public void onBind(Object dialog, View v) {
                // Removes the dialog's tab image from its parent when the dialog implementation
                // has one.
                if (((BottomDialog)dialog).getDialogImpl().imgTab != null) {
                    ((ViewGroup)((BottomDialog)dialog).getDialogImpl().imgTab.getParent()).removeView(((BottomDialog)dialog).getDialogImpl().imgTab);
                }
                // Each slice converts bytes to MB with two decimals, rounding mode 4 being
                // ROUND_HALF_UP: 3,000,000 bytes gives 2.8610 and becomes 2.86, and a zero size
                // gives a 0.00 slice.
                AAChartModel chartModel = new AAChartModel()
                        .chartType("pie")
                        .dataLabelsEnabled(true)
                        .colorsTheme(new String[]{"#109D59", "#2196F3", "#4A6E88"})
                        .series(new AASeriesElement[]{
                                new AASeriesElement()
                                        .type("pie")
                                        .data(new Object[][]{
                                                {
                                                        context.getString(R.string.chart_app_size),
                                                        new BigDecimal(presenter.codeSize / 1024.f / 1024.f).setScale(2, 4).floatValue()
                                                },
                                                {
                                                        context.getString(R.string.chart_data_size),
                                                        new BigDecimal(presenter.externalSize / 1024.f / 1024.f).setScale(2, 4).floatValue()
                                                },
                                                {
                                                        context.getString(R.string.chart_cache_size),
                                                        new BigDecimal(presenter.cacheSize / 1024.f / 1024.f).setScale(2, 4).floatValue()
                                                },
                                        })
                                        .name("大小(MB)"),
                        });
                // The flag is read each time the dialog binds, not when this object is built.
                if (app.filemanager.ui.FileUtils.initialized) {
                    chartModel.axesTextColor("#737373").dataLabelsStyle(AAStyle.style("#737373"));
                }
                // The chart is drawn inside onBind, so it is rebuilt each time the dialog binds
                // its view.
                chartView.chartView.aa_drawChartWithChartModel(chartModel);
                chartView.chartView.setIsClearBackgroundColor(true);
            }
        });

        // App info and controller are set after show returns, so they reach the layout at the
        // binding's next rebind.
        chartView.setAppInfo(presenter);
        chartView.setController(this);
    }
}
