/*
 * Holds observable screen state: a night-mode flag, edit-mode and loading LiveData, and a version
 * label. The constructor creates the shared AppSettings if it is missing, copies the saved
 * night-mode flag into nightMode, and builds the label from the installed package's version name.
 */
package app.core.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.settings.AppSettings;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
public class MainViewModel extends AndroidViewModel {
    // 日夜模式
    public ObservableBoolean nightMode = new ObservableBoolean();
    public MutableLiveData<Boolean> editMode = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    // 应用版本名称
    public ObservableField<String> versionName = new ObservableField<>();
    
    public Context appContext;
    
    public MainViewModel(Application application) {
        super(application);
        this.appContext = application.getApplicationContext();
        
        // 初始化日夜模式状态
        if (AppSettings.instance == null) {
            // The instance is created only when it is absent, because its constructor is what sets
            // AppSettings.preferences, which the next line reads.
            AppSettings.instance = new AppSettings(appContext);
        }
        // Defaults to day mode when "night_checked" was never stored.
        boolean isNightMode = AppSettings.preferences.getBoolean("night_checked", false);
        nightMode.set(isNightMode);
        
        // 初始化版本信息
        PackageManager pm = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            // For example, a version name of 1.2 becomes "v1.2".
            versionName.set("v" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionName keeps its initial null value.
            e.printStackTrace();
        }
    }
}
