/*
 * Binds an AppInfo and a StorageChartDialog controller onto a dialog with a close button, icon,
 * title, package-name text and two action buttons. setAppInfo sets bit 0x1, setController sets bit
 * 0x2 and invalidateAll sets bit 0x4. executeBindings then redraws the app views under mask 0x5
 * and attaches the click listeners under mask 0x6. The nested listeners are created once, kept in
 * fields and given the current controller on each pass. When clicked, they use the controller's
 * context, dialog and presenter.
 */
package app.binding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garronex.appanalysis.aachartcorelib.aachartcreator.AAChartView;
import com.kongzue.dialogx.dialogs.MessageDialog;

import app.info.AppInfo;
import app.storage.file.StorageManager2;
import app.ui.analysis.ClearCacheButtonListener;
import app.ui.analysis.DismissMessageButtonListener;
import app.ui.analysis.FileScanTask;
import app.ui.analysis.StorageChartDialog;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import com.garronex.appmanage.R;
public class PermissionDialogBinding extends SummaryBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 7, 8 and 9 are the cache summary text, chart container and chart view, which are
        // passed to SummaryBinding.
        viewsWithIds.put(R.id.cache_summary, 7);
        viewsWithIds.put(R.id.chart_container, 8);
        viewsWithIds.put(R.id.chart_view, 9);
    }

    public long dirtyFlags;
    /**
     * The three listener fields are created on the first bind with a controller and reused after
     * that; only their controller field is reassigned.
     */
    public DismissClickListener closeCallback;
    public OpenSettingsClickListener settingsCallback;
    public RequestPermissionClickListener requestCallback;

    public final RelativeLayout rootLayout;

    public final ImageView closeButton;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView summaryView;

    public final Button settingsButton;

    public final Button requestButton;

    public PermissionDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: 0 to 6 are the views cast below, and 7 to 9 come from the id map.
        this(bindingComponent, root, mapViews(bindingComponent, root, 10));
    }

    private PermissionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[7], (LinearLayout) bindings[8], (AAChartView) bindings[9]);

        // Initialize DirtyFlags
        dirtyFlags = 0xffffffffffffffffL;

        // Initialize UI Elements
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);

        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);

        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);

        this.summaryView = (TextView) bindings[4];
        this.summaryView.setTag(null);

        this.settingsButton = (Button) bindings[5];
        this.settingsButton.setTag(null);

        this.requestButton = (Button) bindings[6];
        this.requestButton.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // invalidateAll replaces the all-ones start value with 0x4 and schedules the first bind.
        this.invalidateAll();
    }

    private static Object[] mapViews(DataBindingComponent bindingComponent, View root, int numBindings) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, null, viewsWithIds);
    }

    @Override
    public void executeBindings() {
        long flags;
        DismissClickListener closeListener = null;
        AppInfo appInfo;
        StorageChartDialog controller;
        OpenSettingsClickListener settingsListener = null;
        RequestPermissionClickListener requestListener = null;
        String packageName = null;
        String appTitle = null;
        Bitmap appIcon = null;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        appInfo = this.mAppInfo;
        controller = this.mController;

        // A null AppInfo leaves title, package name and icon null, which clears those views.
        if ((flags & 0x5L) != 0L && appInfo != null) {
            appTitle = appInfo.title;
            packageName = appInfo.packageName;
            appIcon = appInfo.icon;
        }

        // With a null controller all three listeners stay null, so the buttons lose their click
        // handlers below.
        if ((flags & 0x6L) != 0 && controller != null) {
            if (requestCallback == null) {
                requestCallback = new RequestPermissionClickListener();
                requestListener = requestCallback;
            } else {
                requestListener = requestCallback;
            }
            requestListener.controller = controller;

            if (settingsCallback == null) {
                settingsCallback = new OpenSettingsClickListener();
                settingsListener = settingsCallback;
            } else {
                settingsListener = settingsCallback;
            }
            settingsListener.controller = controller;

            if (closeCallback == null) {
                closeCallback = new DismissClickListener();
                closeListener = closeCallback;
            } else {
                closeListener = closeCallback;
            }
            closeListener.controller = controller;
        }
        if ((flags & 0x6L) != 0L) {
            this.closeButton.setOnClickListener(closeListener);
            this.settingsButton.setOnClickListener(settingsListener);
            this.requestButton.setOnClickListener(requestListener);
        }
        if ((flags & 0x5L) != 0L) {
            this.iconView.setImageBitmap(appIcon);
            TextViewBindingAdapter.setText(this.titleView, appTitle);
            // The summary line shows the package name, not AppInfo.summary.
            TextViewBindingAdapter.setText(this.summaryView, packageName);
        }
    }

    /**
     * Always false: no observables are registered, so only the setters and invalidateAll mark
     * work.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * 0x4 matches both 0x5 and 0x6, so a full pass rebinds the texts, the icon and the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;

        }
        this.requestRebind();
    }

    @Override
    public void setAppInfo(AppInfo appInfo) {
        this.mAppInfo = appInfo;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    /**
     * Bit 0x2 makes the next pass give the new controller to the cached listeners.
     */
    @Override
    public void setController(StorageChartDialog storageController) {
        this.mController = storageController;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    // Click Listeners
    public static class RequestPermissionClickListener implements View.OnClickListener {
        public StorageChartDialog controller;
        @Override
        public void onClick(View view) {
            // on Android 11+ ask for storage access first, otherwise scan right away
            if (Build.VERSION.SDK_INT >= 30 && !StorageManager2.getInstance().initialize()) {
                // Reached only on API 30 or higher when initialize() returns false; below API 30,
                // && stops before initialize() is called. The dialog cannot be cancelled, so the
                // user must pick: confirm goes to ClearCacheButtonListener and cancel goes to
                // DismissMessageButtonListener.
                MessageDialog.show(controller.context.getString(R.string.data_access_title), controller.context.getString(R.string.data_access_message),
                        controller.context.getString(R.string.text_confirm), controller.context.getString(R.string.text_cancel))
                        .setOkButtonClickListener(new ClearCacheButtonListener(controller))
                        .setCancelButtonClickListener(new DismissMessageButtonListener(controller)).setCancelable(false);
            } else {
                // Each click starts a new thread for FileScanTask, so the scan runs off the thread
                // that handled the click.
                new Thread(new FileScanTask(controller)).start();
            }
        }
    }

    public static class DismissClickListener implements View.OnClickListener {
        public StorageChartDialog controller;
        @Override
        public void onClick(View view) {
            // Closes the controller's dialog; the controller is assigned by executeBindings before
            // this listener is attached.
            controller.dialog.dismiss();
        }
    }

    public static class OpenSettingsClickListener implements View.OnClickListener {
        public StorageChartDialog controller;
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // This action opens the system's app-details screen for the package given in the data
            // URI.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // controller.presenter must be set; its package name builds the package: URI that the
            // settings screen opens.
            intent.setData(Uri.fromParts("package", controller.presenter.packageName, null));
            controller.context.startActivity(intent);
            // Dismisses only after startActivity has been called, so the dialog closes once the
            // settings screen has been launched.
            controller.dialog.dismiss();
        }
    }

}
