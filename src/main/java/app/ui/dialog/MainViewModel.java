/*
 * View model holding shared main-screen state: loading and select-all LiveData, observable flags
 * for dialog dismiss, cancel and toast events, the app list and the current selection. It has no
 * methods of its own, and callers read and write its public fields directly.
 */
package app.ui.dialog;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.apps.list.AppListAdapter;
import app.apps.model.AppInfo;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
public class MainViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public MutableLiveData<Boolean> selectAllEnabled = new MutableLiveData<>(Boolean.FALSE);

    public MutableLiveData<Boolean> showDialogEvent = new MutableLiveData<>();
    /**
     * dismissEvent starts true, cancelEvent starts false, and toastEvent starts false by the
     * ObservableBoolean default.
     */
    public ObservableBoolean dismissEvent = new ObservableBoolean(true);
    public ObservableBoolean cancelEvent = new ObservableBoolean(false);
    public ObservableBoolean toastEvent = new ObservableBoolean();

    public List<AppInfo> appList;
    public Context appContext;
    public List<AppInfo> selectedApps = new ArrayList<>(); // 选择的项
    public AppListAdapter currentBinding;

    public MainViewModel(Application application) {
        super(application);
        // Keeps the application context rather than the application itself.
        appContext = application.getApplicationContext();
    }


}
