/*
 * Abstract fragment that lists installed apps in a RecyclerView, filters them by keyword and
 * re-sorts them. onCreateView builds the adapter over allApps, then runs the subclass hooks
 * initViews, initData and initListeners in that order. loadApps pre-sorts the installed list on a
 * worker thread using the saved sort mode and the comparator classes. It then builds one AppBean
 * per app and posts each to the handler's thread, where it is appended to allApps. EventBus events
 * drive search, closing a search and theme changes, and the handler's message codes switch the
 * adapter's items between allApps and matchedApps.
 */
package app.list.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.appmanage.R;
import com.garronex.appmanage.activity.MainActivity;
import com.garronex.appmanage.activity.WelcomeActivity;

import java.io.File;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import filemanager.model.PlaceholderBean;
import app.media.load.PrefsManager;
import app.ui.adapter.AppListAdapter;
import app.bean.AppBean;
import app.bean.AppSizeBean;
import app.bean.FlagArg;
import app.bean.IntArg;
import app.startup.StartupNotice;
import app.storage.file.HybridFile;

public abstract class AppListFragment extends Fragment {
    public View rootView;
    public Context context;
    public RecyclerView recyclerView;
    public AppListAdapter adapter;
    public MainActivity mainActivity;

    /**
     * The adapter is built over this same list instance, and loadApps only appends to it from
     * runnables posted to the handler.
     */
    public List<AppBean> allApps = new ArrayList<>();
    /**
     * A search replaces this list rather than clearing it, so an adapter still pointing at the
     * previous hits keeps them until message 1 swaps them in.
     */
    public List<AppBean> matchedApps = new ArrayList<>();

    public PackageManager packageManager;
    public float apkSizeMb;

    public int appType;
    public DecimalFormat sizeFormat;
    public String sourcePath;
    public File apkFile;

    // what: 0 loading done, 1 search hits, 2 no search hits, 3 search cleared, 5 first items ready
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Code 5 already refreshed positions 0 to 14, so loading-done refreshes from
                    // position 15 onward and then posts FlagArg(true) on EventBus.
                    adapter.notifyItemRangeChanged(15, allApps.size());

                    EventBus.getDefault().post(new FlagArg(true));
                    break;
                case 1:
                    rootView.findViewById(R.id.app_list_ll).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rlAppEmpty).setVisibility(View.GONE);
                    String keyword = (String) msg.obj;
                    // The adapter shows the hits and receives the keyword in lower case.
                    adapter.items = matchedApps;
                    adapter.keyword = keyword.toLowerCase();
                    adapter.notifyDataSetChanged();

                    break;
                case 2:
                    rootView.findViewById(R.id.app_list_ll).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rlAppEmpty).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    resetSearch();
                    break;
                case 5:
                    // Sent by loadApps after the first 16 beans have been queued for appending, so
                    // the top rows refresh before loading finishes.
                    adapter.notifyItemRangeChanged(0, 15);

                    break;
                default:
                    break;
            }
        }
    };

    public abstract void initViews(View rootView);

    public abstract void initData();

    public abstract void initListeners();

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Subscribe
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter must exist before initViews runs. The isRegistered check keeps a recreated
        // view on the same instance from registering twice, because unregistering only happens in
        // onDestroy.
        rootView = inflater.inflate(getLayoutId(), container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new AppListAdapter(this.context, this.allApps, this.appType);
        initViews(rootView);
        initData();
        initListeners();
        return rootView;
    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainActivityEvent(final String keyword) {
        // An empty keyword just restores the full list through code 3. Otherwise the worker scans
        // a snapshot of allApps, because the handler thread may keep appending to allApps during a
        // load.
        matchedApps = new ArrayList<>();
        if (TextUtils.equals(keyword, "")) {
            handler.sendEmptyMessage(3);
        } else {
            final List<AppBean> source = new ArrayList<>(allApps);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<AppBean> hits = new ArrayList<>();
                    for (int i = 0; i < source.size(); i++) {
                        // Names match case-insensitively but package names case-sensitively:
                        // keyword "Map" matches name "Maps", but not package "com.example.map".
                        if (source.get(i).name.toLowerCase().indexOf(keyword.toLowerCase()) != -1 || source.get(i).packageName.indexOf(keyword) != -1) {
                            hits.add(source.get(i));
                        }
                    }

                    // Hits are handed back to the handler thread before matchedApps is replaced,
                    // then shown through message 1, or message 2 when there are none.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            matchedApps = hits;
                            if (matchedApps.size() > 0) {
                                Message message = handler.obtainMessage();
                                message.obj = keyword;
                                message.what = 1;
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseSearch(IntArg searchArg) {
        // Closing a search always shows the full list again; if any app is checked, the whole
        // allApps list is posted on EventBus.
        resetSearch();
        boolean needRefresh = false;
        for (AppBean appBean : allApps) {
            if (appBean.checked) {
                needRefresh = true;
            }
        }
        if (needRefresh) {
            EventBus.getDefault().post(allApps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDayNight(PlaceholderBean event) {
        // The adapter is rebuilt over allApps, and selectMode is the only adapter state carried
        // over to the new one.
        boolean needCheckbox = adapter.selectMode;
        adapter = null;
        adapter = new AppListAdapter(context, allApps, appType);
        adapter.selectMode = needCheckbox;
        recyclerView.setAdapter(adapter);
    }

    /**
     * sortType 1 sorts by name with the Locale.CHINA collator, ascending. Sort type 2 orders by
     * size, 3 by firstTime and any other value by updateTime, each largest first. Equal values
     * fall through to return flag, which is 0 outside name mode. Exceptions from sorting are
     * printed, and the adapter is still told to redraw.
     */
    public void sortApps(final int sortType) {
        try {
            Collections.sort(allApps, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    AppBean o1 = (AppBean) o;
                    AppBean o2 = (AppBean) t1;
                    int flag = 0;
                    if (sortType == 1) {
                        flag = Collator.getInstance(Locale.CHINA).compare(o1.name, o2.name);
                    } else if (sortType == 2) {
                        if (o2.size > o1.size) {
                            return 1;
                        } else if (o2.size < o1.size) {
                            return -1;
                        }
                    } else if (sortType == 3) {
                        if (o2.firstTime > o1.firstTime) {
                            return 1;
                        } else if (o2.firstTime < o1.firstTime) {
                            return -1;
                        }
                    } else {
                        if (o2.updateTime > o1.updateTime) {
                            return 1;
                        } else if (o2.updateTime < o1.updateTime) {
                            return -1;
                        }
                    }
                    return flag;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is told which ordering the list now has.
        adapter.sortType = sortType;
        adapter.notifyDataSetChanged();
    }

    public void resetSearch() {
        rootView.findViewById(R.id.app_list_ll).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rlAppEmpty).setVisibility(View.GONE);
        adapter.items = allApps;
        adapter.keyword = "".toLowerCase();
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs fragment.packageManager to be set, which loadApps does first. If the package is not
     * found, the bean keeps applicationInfo and its default installTime and updateTime.
     */
    public static AppSizeBean buildAppInfo(AppListFragment fragment, ApplicationInfo info) {
        AppSizeBean appSizeBean = new AppSizeBean();
        try {
            appSizeBean.applicationInfo = info;
            PackageInfo packageInfo = fragment.packageManager.getPackageInfo(info.packageName, PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                appSizeBean.installTime = packageInfo.firstInstallTime;
                appSizeBean.updateTime = packageInfo.lastUpdateTime;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appSizeBean;
    }

    public void loadApps(final int appFlag) {
        // Assigned before the worker starts, because both the worker and buildAppInfo read this
        // field. GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but still
        // have data kept.
        packageManager = context.getPackageManager();
        final List<ApplicationInfo> installList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_ACTIVITIES);
        final List<AppSizeBean> appList = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // saved sort mode: 1 name, 2 size, 3 install time, 4 update time
                int maxCount = PrefsManager.getInstance(context).getInt(appType == 0 ? "app_soft_flag_user" : "app_soft_flag_system", 2);
                if (maxCount == 1) {
                    for (int i = 0; i < installList.size(); i++) {
                        // flags & FLAG_SYSTEM is either 0 or FLAG_SYSTEM. So an appFlag of 0 keeps
                        // only non-system apps, appFlag equal to FLAG_SYSTEM keeps only system
                        // apps, and any other appFlag keeps nothing.
                        if ((installList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == appFlag) {
                            AppSizeBean appBean = new AppSizeBean();
                            appBean.name = installList.get(i).loadLabel(packageManager).toString();
                            appBean.applicationInfo = installList.get(i);
                            appList.add(appBean);
                        }
                    }

                    Collections.sort(appList, new AppNameComparator(AppListFragment.this));
                } else if (maxCount == 2) {
                    for (int i = 0; i < installList.size(); i++) {
                        if ((installList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == appFlag) {
                            AppSizeBean appBean = new AppSizeBean();
                            try {
                                // In this mode the size is the byte length of the file at
                                // sourceDir; any exception is printed and the bean is added
                                // anyway.
                                appBean.size = new HybridFile(installList.get(i).sourceDir).length();
                                appBean.applicationInfo = installList.get(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            appList.add(appBean);
                        }
                    }

                    Collections.sort(appList, new AppSizeComparator(AppListFragment.this));
                } else if (maxCount == 3) {
                    for (int i = 0; i < installList.size(); i++) {
                        if ((installList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == appFlag) {
                            appList.add(buildAppInfo(AppListFragment.this, installList.get(i)));
                        }
                    }

                    Collections.sort(appList, new AppInstallTimeComparator(AppListFragment.this));
                } else if (maxCount == 4) {
                    for (int i = 0; i < installList.size(); i++) {
                        if ((installList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == appFlag) {
                            appList.add(buildAppInfo(AppListFragment.this, installList.get(i)));
                        }
                    }

                    Collections.sort(appList, new AppUpdateTimeComparator(AppListFragment.this));
                }

                // Full beans are built in the pre-sorted order. Size is stored in MB with two
                // decimals: 5,347,737 bytes / 1024 / 1024 ≈ 5.0999, formatted "5.10", stored as
                // 5.1. The fields sourcePath, apkFile, apkSizeMb and sizeFormat are overwritten on
                // every pass from this worker thread.
                for (int i = 0; i < appList.size(); i++) {
                    ApplicationInfo applicationInfo = appList.get(i).applicationInfo;
                    AppBean appBean = new AppBean();
                    try {
                        appBean.applicationInfo = applicationInfo;
                        appBean.name = applicationInfo.loadLabel(packageManager).toString();
                        appBean.checked = false;
                        appBean.currentPager = appType;
                        appBean.packageName = applicationInfo.packageName;
                        sourcePath = applicationInfo.sourceDir;
                        apkFile = new File(sourcePath);
                        appBean.apkFile = apkFile;
                        apkSizeMb = apkFile.length() * 1.0F / 1024.0F / 1024.0F;
                        sizeFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        appBean.size = Float.valueOf(sizeFormat.format(apkSizeMb));
                        PackageInfo packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_CONFIGURATIONS);
                        if (packageInfo != null) {
                            appBean.versionName = packageInfo.versionName;
                            appBean.packageInfo = packageInfo;
                            appBean.firstTime = packageInfo.firstInstallTime;
                            appBean.updateTime = packageInfo.lastUpdateTime;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final AppBean loaded = appBean;
                    // Appending happens on the handler thread. Insertions are only announced while
                    // the adapter shows allApps, so loading during a search does not disturb the
                    // filtered view.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            allApps.add(loaded);
                            if (adapter.items == allApps) {
                                adapter.notifyItemInserted(allApps.size() - 1);
                            }
                        }
                    });
                    // Index 15 means 16 append runnables are already queued, and they run before
                    // this message because the same queue is used.
                    if (i == 15) {
                        handler.sendEmptyMessage(5);
                    }
                }

                // Sent after every append has been posted, so code 0 runs after the last bean is
                // in allApps.
                handler.sendEmptyMessage(0);
            }
        }).start();

        // Runs on the calling thread right after the worker starts, and only for loads with
        // appFlag 0 once WelcomeActivity.isStarted is set.
        if (appFlag == 0 && WelcomeActivity.isStarted) {
            new StartupNotice(context, 30);
        }
    }
}
