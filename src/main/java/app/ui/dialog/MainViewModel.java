package app.ui.dialog;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.apps.list.AppListAdapter;
import app.apps.model.AppInfo;
import support.binding.ItemState;
import support.lifecycle.BaseViewModel;
import support.lifecycle.LiveValue;

/**
 * Shared screen state; it keeps the application context rather than an activity.
 */
public class MainViewModel extends BaseViewModel {
    public LiveValue<Boolean> isLoading = new LiveValue<>();
    public LiveValue<Boolean> selectAllEnabled = new LiveValue<>(Boolean.FALSE);

    public LiveValue<Boolean> showDialogEvent = new LiveValue<>();
    /**
     * The dismiss and cancel states start true and false.
     */
    public ItemState dismissEvent = new ItemState(true);
    public ItemState cancelEvent = new ItemState(false);
    public ItemState toastEvent = new ItemState();

    /**
     * Stays null until a caller assigns it.
     */
    public List<AppInfo> appList;
    public Context appContext;
    public List<AppInfo> selectedApps = new ArrayList<>(); // 选择的项
    public AppListAdapter currentBinding;

    public MainViewModel(Application application) {
        super(application);
        appContext = application.getApplicationContext();
    }


}
