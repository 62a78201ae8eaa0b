/*
 * Runs the main app-management screen: a two-tab ViewPager2 of user and system apps, a title bar
 * that switches between normal, search and selection modes, and batch export of APK files and app
 * icons. List pages talk to this activity over EventBus: they post the long-pressed selection
 * lists, load-finished and uninstall events, and receive search keys, page indexes and
 * selection-reset toggles back. The selection state is shared between the event subscribers, the
 * click handler and the back-key logic: userSelectedApps and systemSelectedApps hold the lists,
 * and the two *SelectionActive flags say whether each is shown. An export starts from a
 * confirmation dialog that resets the counters and flags, then calls exportApps or exportAppIcons.
 * Worker threads report each finished item to the handler, which drives the progress dialog and,
 * once the run is complete, calls showExportResult.
 */
package com.garronex.appmanage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.file.util.AppFileUtils;
import com.appkit.ui.dialog.HelpDialog;
import com.appkit.ui.listener.AboutAppClickListener;
import com.appkit.ui.listener.AppIconClickListener;
import app.ui.listener.MainPagerAdapter;
import com.appkit.ui.listener.AuthorSpaceClickListener;
import com.appkit.ui.listener.CheckVersionClickListener;
import com.appkit.ui.listener.DesktopAppClickListener;
import com.appkit.ui.listener.ExportCancelListener;
import com.appkit.ui.listener.ExportIconListClickListener;
import com.appkit.ui.listener.HelpClickListener;
import com.appkit.ui.listener.IconExportCancelListener;
import com.appkit.ui.listener.NavItemSelectedListener;
import app.ui.listener.PageSelectedCallback;
import com.appkit.ui.listener.PartialManageClickListener;
import com.appkit.ui.listener.TabConfigurator;
import com.appkit.ui.listener.ThemeModeClickListener;
import app.core.activity.ActivityStack;
import app.bean.AppBean;
import app.bean.FlagArg;
import app.bean.IntArg;
import app.bean.ToggleValue;
import app.bean.TextHolder;
import com.appkit.ui.receiver.PackageRemovedReceiver;
import app.manage.update.UpdateCheckCallback;
import app.manage.update.NoticeDialogHelper;
import com.appkit.util.StorageScanTask;
import com.appkit.util.common.ExportProgressDialog;
import filemanager.model.PlaceholderBean;
import app.media.load.FileCopyManager;
import app.media.load.AppConstants;
import com.appkit.util.helper.PermissionRetryListener;
import app.media.load.ThreadPoolConfig;
import common.data.store.local.settings.SettingsStore;
import app.filemanager.ui.FileUtils;
import com.baidu.mobstat.StatService;
import com.extra.IdRegistry;
import app.storage.file.HybridFile;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garronex.appmanage.R;
import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.base.BaseActivity;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import galnovo.com.multipletheme.colorUi.widget.ColorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用管理主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 上下文
     */
    public Context context;
    /**
     * 顶部状态栏
     */
    public ColorView statusView;
    /**
     * 返回按钮
     */
    public ImageView btnBack;
    /**
     * 菜单按钮
     */
    public ImageView btnMenu;
    /**
     * 退出按钮
     */
    public ImageView btnExit;
    /**
     * 导航栏
     */
    public DrawerLayout drawerLayout;
    /**
     * 导航布局
     */
    public NavigationView navigationView;
    /**
     * 顶部标题
     */
    public TextView titleText;
    /**
     * 标题栏
     */
    public LinearLayout titleBar;
    /**
     * 打开搜索栏的按钮
     */
    public ImageView btnSearchOpen;
    /**
     * 查看帮助的按钮
     */
    public ImageView btnHelp;
    /**
     * 标题右侧的更多菜单按钮
     */
    public ImageView btnMore;
    /**
     * 标题搜索栏
     */
    public LinearLayout searchBar;
    /**
     * 搜索的输入框
     */
    public EditText searchInput;
    /**
     * 清空搜索输入框的按钮
     */
    public ImageView btnClearSearch;
    /**
     * tab导航
     */
    public TabLayout tabLayout;
    /**
     * viewpage2
     */
    public ViewPager2 viewPager;
    /**
     * 导出按钮
     */
    public ImageView btnExport;
    /**
     * 弹出菜单的锚点
     */
    public View anchorView;
    /**
     * 应用列表加载的进度条
     */
    public ProgressBar progressBar;
    /**
     * 百分比格式
     */
    public DecimalFormat percentFormat;
    /**
     * 导出图标的线程池
     */
    public ThreadPoolExecutor executor;
    /**
     * 本次提交的图标导出任务数
     */
    private int iconTaskCount;
    /**
     * 已导出的个数
     */
    public int doneCount;
    /**
     * 需要导出的总个数
     */
    public int totalCount;
    /**
     * 导出是否已经完成
     */
    public boolean isFinished;
    /**
     * 进度弹窗是否已经创建
     */
    public boolean isExporting;
    /**
     * 导出是否已经取消
     * 取消后剩余的导出任务不再执行
     */
    public boolean isCancelled;
    /**
     * 进度弹窗
     */
    public ExportProgressDialog progressDialog;
    /**
     * 导出管理
     */
    public FileCopyManager exporter;
    /**
     * 导出的apk文件路径
     */
    public File appBackupDir;
    /**
     * 导出的icon文件路径
     */
    public File iconBackupDir;
    /**
     * 最后导出的文件(apk/icon)
     * 用于点击定位跳转
     */
    public File lastExportedFile;
    /**
     * 上一次点击返回键的时间
     */
    public long lastBackPressTime;
    /**
     * 是否显示侧边栏菜单并检查更新
     */
    public boolean isNewVersion;
    /**
     * tab数组
     */
    public final String[] tabTitles = new String[]{
            "用户应用", "系统应用"
    };
    /**
     * tab选中时的文字颜色(浅色模式)
     */
    public int tabTextSelectedLight = Color.parseColor("#FFFFFF");
    /**
     * tab默认的文字颜色(浅色模式)
     */
    public int tabTextLight = Color.parseColor("#E6E3E6");
    /**
     * tab选中时的文字颜色(黑色模式)
     */
    public int tabTextSelectedDark = Color.parseColor("#9E9E9E");
    /**
     * tab默认的文字颜色(黑色模式)
     */
    public int tabTextDark = Color.parseColor("#6E6E6E");
    /**
     * tableLayout 和 ViewPage2绑定的管理器
     */
    public TabLayoutMediator tabMediator;
    /**
     * 应用卸载的广播接收器
     */
    public PackageRemovedReceiver packageRemovedReceiver;
    /**
     * 被长按选中的用户应用
     */
    public List<AppBean> userSelectedApps = new ArrayList<>();
    /**
     * 被长按选中的系统应用
     */
    public List<AppBean> systemSelectedApps = new ArrayList<>();
    /**
     * 用户应用列表是否正在被选中
     * 被选中的时候会显示已选1项
     */
    public boolean userSelectionActive = true;
    /**
     * 系统应用列表是否正在被选中
     * 被选中的时候会显示已选1项
     */
    public boolean systemSelectionActive = true;
    /**
     * 已安装的应用列表
     */
    public List<AppBean> installedApps = new ArrayList<>();
    /**
     * Reused for the "more" menu; each opening replaces its content view with a freshly inflated
     * layout.
     */
    public PopupWindow popupWindow;
    /**
     * 局部管理弹窗
     */
    public BottomDialog menuDialog;
    /**
     * 区间选择的起止位置(当前列表第一个和最后一个选中项), 没有时为-1
     */
    public int rangeStart = -1, rangeEnd = -1;

    /**
     * 导出handler
     */
    public Handler handler = new Handler() {
        // Two message kinds arrive here: what 0 carries the running APK copy count in msg.obj, and
        // what 2 carries no data and is sent once per finished icon task. Both update the shared
        // progressDialog, which must already exist for the current run.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg != null && msg.what == 0) {
                // msg.obj is expected to be a boxed Integer, so the cast unboxes it to an int.
                int doneNumber = (int) msg.obj;
                // isFinished keeps the completion dialog from showing twice if another message
                // with the final count arrives after the run has ended.
                if (doneNumber == totalCount && !isFinished) {
                    progressDialog.dialog.dismiss();
                    showExportResult("应用导出完成");
                    isFinished = true;
                } else {
                    // A repeated final count that reaches this branch after isFinished is set
                    // changes nothing, because only counts below totalCount update the views.
                    if (doneNumber != totalCount) {
                        // The ratio is rounded to two decimals, parsed back and scaled to a
                        // percentage. For example, 1 of 2 formats as "0.50", which parses to 0.5
                        // and gives 50. The ROOT-locale format always uses a dot as the separator,
                        // so Double.valueOf can parse the text in any device language.
                        int s = (int) (Double.valueOf(percentFormat.format((float) doneNumber / (float) totalCount)) * 100);
                        progressDialog.progressBar.setProgress(s);
                        progressDialog.countView.setText(doneNumber + "");
                        progressDialog.progressText.setText(doneNumber + "/" + totalCount);
                    }
                }
            } else if (msg != null && msg.what == 2) {
                // A run counts as done when the what 2 messages reach the number of tasks
                // submitted for it.
                if (doneCount + 1 >= iconTaskCount && !isFinished) {
                    // Completion case for icons. For example, with iconTaskCount 3 the first two
                    // messages raise doneCount to 1 and then 2, and the third sees 2 + 1 >= 3 and
                    // ends the run.
                    progressDialog.dialog.dismiss();
                    showExportResult("应用图标导出完成");
                    isFinished = true;
                } else {
                    // doneCount only grows while the run is still below its task count. The
                    // percentage is taken against totalCount, which each icon task increments when
                    // it starts, so the denominator can still be rising while early tasks report.
                    if (doneCount + 1 < iconTaskCount) {
                        doneCount = doneCount + 1;
                        int s = (int) (Double.valueOf(percentFormat.format((float) doneCount / (float) totalCount)) * 100);
                        progressDialog.progressBar.setProgress(s);
                        progressDialog.countView.setText(doneCount + "");
                        progressDialog.progressText.setText(doneCount + "/" + totalCount);
                    }
                }
            }
        }
    };

    /**
     * 权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 0x400 is the storage-permission request. Only the first grant result is checked. On
        // success a StorageScanTask starts on a new plain thread. Any other request code, or a
        // denial, shows the failure tip.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x400 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Thread(new StorageScanTask()).start();
            PopTip.show("存储空间权限获取成功");
        } else {
            PopTip.show("授权失败~");
        }
    }

    /**
     * 申请文件管理权限的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 6 is the all-files-access settings screen, which is only checked on API 30 and
        // above. If access is still missing, a dialog that cannot be cancelled offers a retry
        // through PermissionRetryListener.
        if (requestCode == 6 && Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                PopTip.show("所有文件权限获取成功");
            } else {
                MessageDialog.show(getString(R.string.text_need_permission),
                        getString(R.string.text_permission_description),
                        getString(R.string.text_secondary_authorization_permission),
                        getString(R.string.text_forget_it))
                        .setOkButtonClickListener(new PermissionRetryListener(this)).setCancelable(false);
            }
        }
    }

    /**
     * 返回键: 依次关闭侧边栏、搜索栏、取消选中, 最后退出
     */
    @Override
    public void onBackPressed() {
        // Each stage returns early, so a single back press undoes only the innermost open state.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
            return;
        }
        // Closing search here repeats the btn_back click path: restore the title bar, post the
        // current page index as IntArg, and hide the keyboard.
        if (searchBar.getVisibility() == View.VISIBLE) {
            titleText.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            showMenuButton();
            btnBack.setVisibility(View.GONE);
            searchBar.setVisibility(View.GONE);
            EventBus.getDefault().post(new IntArg(viewPager.getCurrentItem()));
            hideKeyboard();
            // The export button comes back only if the current page's selection list is non-empty
            // and still active. Page 0 is the user list; any other index is the system list.
            if (viewPager.getCurrentItem() == 0 ? !userSelectedApps.isEmpty() && userSelectionActive
                    : !systemSelectedApps.isEmpty() && systemSelectionActive) {
                btnExport.setVisibility(View.VISIBLE);
            }
            return;
        }
        // A page's selection mode is left either when any app in its list is still checked or when
        // the title shows the zero-selected text. Leaving it posts ToggleValue(false, page) so the
        // list can clear its checks.
        if (viewPager.getCurrentItem() == 0) {
            boolean hasSelected = false;
            for (AppBean app : userSelectedApps) {
                if (app.checked) {
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected || TextUtils.equals(titleText.getText().toString(), getString(R.string.text_selected_zero))) {
                resetTitle();
                userSelectionActive = false;
                showMenuButton();
                btnExport.setVisibility(View.GONE);
                EventBus.getDefault().post(new ToggleValue(false, viewPager.getCurrentItem()));
                return;
            }
        } else {
            // Mirror of the user-list branch for the system list on page 1.
            boolean hasSelected = false;
            for (AppBean app : systemSelectedApps) {
                if (app.checked) {
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected || TextUtils.equals(titleText.getText().toString(), getString(R.string.text_selected_zero))) {
                resetTitle();
                systemSelectionActive = false;
                showMenuButton();
                btnExport.setVisibility(View.GONE);
                EventBus.getDefault().post(new ToggleValue(false, viewPager.getCurrentItem()));
                return;
            }
        }
        // 两秒内再次按返回键才退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000L && isNewVersion) {
            lastBackPressTime = System.currentTimeMillis();
            PopTip.show(context.getString(R.string.text_press_again_exit));
            return;
        }
        super.onBackPressed();
    }

    /**
     * 卸载成功的事件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unInstallSuccess(TextHolder event) {
        // Removing through the iterator avoids ConcurrentModificationException. Every entry with
        // the uninstalled package name goes, and each removed AppBean is posted so list
        // subscribers can drop it too.
        Iterator<AppBean> iterator = installedApps.iterator();
        while (iterator.hasNext()) {
            AppBean app = iterator.next();
            // Comparison uses TextUtils.equals, so a null package name on either side matches only
            // another null.
            if (TextUtils.equals(event.text, app.packageName)) {
                iterator.remove();
                // 更新已安装列表
                EventBus.getDefault().post(app);
            }
        }
    }

    /**
     * 应用列表加载完成
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadSuccess(FlagArg event) {
        // The search button stays hidden until a list reports that it has finished loading.
        progressBar.setVisibility(View.GONE);
        btnSearchOpen.setVisibility(View.VISIBLE);
    }

    /**
     * 长按功能的订阅
     *
     * @param apps
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getItemLongClick(List<AppBean> apps) {
        // Expects a non-empty list, because the page is read from the first item's currentPager.
        // While search is open, only the title count is updated, and the export and menu buttons
        // are left as they are for the search mode.
        if (searchBar.getVisibility() == View.VISIBLE) {
            // 用户列表选中
            if (apps.get(0).currentPager == 0) {
                // The count of checked items becomes the "已选择N项" title. For example, 5 items with
                // 2 checked give "已选择2项".
                int countSelected = 0;
                boolean newValue = true;
                for (int i = 0; i < apps.size(); i++) {
                    if (apps.get(i).checked) {
                        countSelected++;
                        if (newValue) newValue = false;
                    }
                }
                userSelectionActive = true;
                titleText.setText("已选择" + countSelected + "项");
                // The user branches return here, so the assignment at the end of the method only
                // runs for system-list events.
                userSelectedApps = apps;
                return;
            } else { //系统应用
                int countSelected = 0;
                boolean newValue = true;
                for (int i = 0; i < apps.size(); i++) {
                    if (apps.get(i).checked) {
                        countSelected++;
                        if (newValue) newValue = false;
                    }
                }
                systemSelectionActive = true;
                titleText.setText("已选择" + countSelected + "项");
            }
        } else {
            // 用户列表选中
            if (apps.get(0).currentPager == 0) {
                int countSelected = 0;
                boolean newValue = true;
                for (int i = 0; i < apps.size(); i++) {
                    if (apps.get(i).checked) {
                        countSelected++;
                        if (newValue) newValue = false;
                    }
                }
                userSelectionActive = true;
                // Buttons and title change only if the event's page is the one on screen. A
                // selection from the hidden page is stored but leaves the visible title alone.
                if (viewPager.getCurrentItem() == 0) {
                    titleText.setText("已选择" + countSelected + "项");
                    btnBack.setVisibility(View.GONE);
                    btnExport.setVisibility(View.VISIBLE);
                    hideMenuButton();
                }
                userSelectedApps = apps;
                return;
            } else { // 系统应用列表选中
                int countSelected = 0;
                boolean newValue = true;
                for (int i = 0; i < apps.size(); i++) {
                    if (apps.get(i).checked) {
                        countSelected++;
                        if (newValue) newValue = false;
                    }
                }
                systemSelectionActive = true;
                if (viewPager.getCurrentItem() == 1) {
                    titleText.setText("已选择" + countSelected + "项");
                    btnBack.setVisibility(View.GONE);
                    btnExport.setVisibility(View.VISIBLE);
                    hideMenuButton();
                }
            }
        }
        systemSelectedApps = apps;
    }

    /**
     * 第一次初始化布局
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing the bundle before super.onCreate means nothing from a previous instance is
        // restored. The pager adapter therefore starts with fresh pages.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 百度统计分析
        StatService.start(this);
        context = this;
        // Copied from a static flag on WelcomeActivity. It decides between the menu/drawer variant
        // and the exit-button variant of the title bar, and whether back needs two presses.
        isNewVersion = WelcomeActivity.switch_versions;

        // The ROOT symbols fix the decimal separator to a dot, which the handler's Double.valueOf
        // parsing relies on.
        percentFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // 初始化固定大小的线程池
        executor = new ThreadPoolExecutor(ThreadPoolConfig.poolSize, ThreadPoolConfig.poolSize, 1000,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());

        // 事件总线注册
        EventBus.getDefault().register(this);
        // 将当前页面加入页面列表
        if (ActivityStack.activities == null) {
            // ActivityStack keeps a static list of activities, created on first use; this instance
            // is added on every onCreate.
            ActivityStack.activities = new ArrayList<>();
        }
        ActivityStack.activities.add(this);
        // 初始化popupwindow
        popupWindow = new PopupWindow(context);
        // 初始化导出管理
        exporter = new FileCopyManager(this);
        // Gives the copy manager this activity's handler, whose what 0 branch reads copy counts
        // from msg.obj.
        exporter.handler = handler;

        // 初始化组件(找到id)
        statusView = findViewById(R.id.status_bar_view);
        btnBack = findViewById(R.id.btn_back);
        // 只有指定包名的版本才有菜单按钮
        int hashCode = getPackageName().hashCode();
        // btnMenu stays null unless the package name's hash equals one of these four values. Every
        // later use of btnMenu checks for null, and without the button its click case can never
        // fire.
        if (hashCode == -1074300899 || hashCode == -2043231253 || hashCode == -59734794 || hashCode == 1583210932) {
            btnMenu = findViewById(R.id.btn_menu);
        }
        btnExit = findViewById(R.id.btn_exit);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        titleText = findViewById(R.id.text_title);
        titleBar = findViewById(R.id.layout_title_bar);
        btnSearchOpen = findViewById(R.id.btn_search_open);
        btnHelp = findViewById(R.id.btn_help);
        btnMore = findViewById(R.id.btn_more);
        searchBar = findViewById(R.id.layout_search_bar);
        searchInput = findViewById(R.id.input_search);
        btnClearSearch = findViewById(R.id.btn_clear_search);
        tabLayout = findViewById(R.id.tab_navigation);
        viewPager = findViewById(R.id.viewpager);
        btnExport = findViewById(R.id.btn_export);
        anchorView = findViewById(R.id.anchor_view);
        progressBar = findViewById(R.id.progress_bar);
        // 根据主题动态设置进度条的颜色
        progressBar.getIndeterminateDrawable().setColorFilter(FileUtils.initialized ?
                getResources().getColor(R.color.black_white) :
                getResources().getColor(R.color.black_6e), PorterDuff.Mode.SRC_IN);
        // 设置顶部状态栏的高度
        setStatusViewHeight(statusView);

        // 设置ViewPager的缓存数量
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // 设置ViewPager的适配器
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(),
                getLifecycle()));
        // In the isNewVersion variant, the navigation view is shown and IdRegistry is constructed
        // with two fixed ids.
        if (isNewVersion) {
            List<Integer> list = new ArrayList<>();
            list.add(147847967);
            list.add(165888996);
            new IdRegistry(this, list);
            navigationView.setVisibility(View.VISIBLE);
        }
        // 给ViewPager2添加滑动监听
        viewPager.registerOnPageChangeCallback(new PageSelectedCallback(this));
        // 将TabLayout与ViewPager2绑定, 使它们之间相互联动
        tabMediator = new TabLayoutMediator(tabLayout, viewPager,
                new TabConfigurator(this));
        // Attaching builds the tabs through TabConfigurator and keeps them in sync with pager
        // swipes; it has to run after the adapter is set.
        tabMediator.attach();

        // 设置按钮的监听
        btnBack.setOnClickListener(this);
        // The null check covers builds where the menu button was never looked up.
        if (btnMenu != null) btnMenu.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnSearchOpen.setOnClickListener(this);
        btnClearSearch.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnExport.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);

        // item选中监听
        navigationView.setNavigationItemSelectedListener(
                new NavItemSelectedListener(MainActivity.this));

        // 检查更新
        if (isNewVersion) {
            // The checker is a lazily created static singleton. Its static enabled flag is cleared
            // before the request, so a re-created activity does not fetch again while the process
            // lives.
            if (NoticeDialogHelper.instance == null) {
                NoticeDialogHelper.instance = new NoticeDialogHelper();
            }
            NoticeDialogHelper checker = NoticeDialogHelper.instance;
            // 只在第一次进入时请求
            if (NoticeDialogHelper.enabled) {
                NoticeDialogHelper.enabled = false;
                checker.prefs = context.getSharedPreferences("HTTPPARAM", Context.MODE_PRIVATE);
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder()
                        .get()
                        .url("https://updates.example/param/get")
                        .build();
                // The request runs asynchronously on OkHttp's threads with 10-second connect, read
                // and write timeouts. The callback receives the navigation view and drawer so it
                // can update them when the response arrives.
                client.newCall(request).enqueue(new UpdateCheckCallback(checker, context, navigationView, drawerLayout));
            }
        } else {
            // Variant without the drawer: the exit button replaces the menu button, and the drawer
            // is locked closed so it cannot be swiped open.
            btnExit.setVisibility(View.VISIBLE);
            if (btnMenu != null) btnMenu.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Every button registered in onCreate routes here, while the popup
        // items get their own listeners.
        switch (v.getId()) {
            case R.id.btn_back:
                titleText.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                showMenuButton();
                btnBack.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                // Posting the current page index lets that page's list react to search being
                // closed.
                EventBus.getDefault().post(new IntArg(viewPager.getCurrentItem()));
                hideKeyboard();
                // 如果关闭搜索的时候,已选中的条目依旧还在
                // 那么导出依旧得显示
                if (viewPager.getCurrentItem() == 0) {
                    if (!userSelectedApps.isEmpty() && userSelectionActive) {
                        btnExport.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!systemSelectedApps.isEmpty() && systemSelectionActive) {
                        btnExport.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_menu:
                drawerLayout.openDrawer(Gravity.LEFT);
                hideKeyboard();
                break;
            case R.id.btn_exit:
                finish();
                break;
            case R.id.btn_search_open:
                // While search is open, the export button is hidden even if a selection exists;
                // btn_back or the back key restores it.
                if (viewPager.getCurrentItem() == 0) {
                    if (!userSelectedApps.isEmpty() && userSelectionActive) {
                        btnExport.setVisibility(View.GONE);
                    }
                } else {
                    if (!systemSelectedApps.isEmpty() && systemSelectionActive) {
                        btnExport.setVisibility(View.GONE);
                    }
                }
                titleText.setVisibility(View.GONE);
                hideMenuButton();
                titleBar.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.VISIBLE);
                // 并清空输入框文字, 让输入框拿到焦点
                searchInput.setText("");
                searchInput.requestFocus();
                // 弹出键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(searchInput, 0);
                }
                break;
            case R.id.btn_help:
                new HelpDialog(this).show();
                break;
            case R.id.btn_more:
                // 弹出popup菜单
                popupWindow.setContentView(LayoutInflater.from(this).
                        inflate(R.layout.layout_menu_popupwindow, null));
                // The content view is replaced before the popup is shown, so the item listeners
                // below are bound to the new layout after showAsDropDown on every opening.
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000));

                // 显示在指定view的正下方
                popupWindow.showAsDropDown(anchorView);

                // 主题模式
                popupWindow.getContentView().findViewById(R.id.layout_mode).setOnClickListener(
                        new ThemeModeClickListener(this));
                // 局部管理
                popupWindow.getContentView().findViewById(R.id.layout_partial_management).setOnClickListener(
                        new PartialManageClickListener(this));
                // APP版本信息
                popupWindow.getContentView().findViewById(R.id.layout_about_app).setOnClickListener(
                        new AboutAppClickListener(this));
                // 导出图标列表
                popupWindow.getContentView().findViewById(R.id.layout_export_icon_list).setOnClickListener(
                        new ExportIconListClickListener(this));
                // 查看桌面应用
                popupWindow.getContentView().findViewById(R.id.layout_desktop_app).setOnClickListener(
                        new DesktopAppClickListener(this));
                // 查看导出图标
                popupWindow.getContentView().findViewById(R.id.layout_app_icon).setOnClickListener(
                        new AppIconClickListener(this));
                // 检查新版本
                popupWindow.getContentView().findViewById(R.id.layout_check_new_version).setOnClickListener(
                        new CheckVersionClickListener(this));
                // 访问作者空间
                popupWindow.getContentView().findViewById(R.id.layout_visiting_author_space).setOnClickListener(
                        new AuthorSpaceClickListener(this));
                // 帮助
                popupWindow.getContentView().findViewById(R.id.layout_help).setOnClickListener(
                        new HelpClickListener(this));
                break;
            case R.id.btn_clear_search:
                searchInput.setText("");
                // An empty search key is posted so subscribers stop filtering. The setText call
                // above has already run the watcher too.
                EventBus.getDefault().post("");
                btnClearSearch.setVisibility(View.GONE);
                break;
            // This button leaves selection mode rather than starting an export. It posts
            // ToggleValue(false, page), restores the menu or exit button, hides itself, resets the
            // title and marks the current page's selection inactive.
            case R.id.btn_export:
                // 取消当前列表的选中状态
                if (viewPager.getCurrentItem() == 0) {
                    if (!userSelectedApps.isEmpty() && userSelectionActive) {
                        EventBus.getDefault().post(new ToggleValue(false, viewPager.getCurrentItem()));
                        showMenuButton();
                        btnExport.setVisibility(View.GONE);
                        resetTitle();
                        userSelectionActive = false;
                    }
                } else {
                    if (!systemSelectedApps.isEmpty() && systemSelectionActive) {
                        EventBus.getDefault().post(new ToggleValue(false, viewPager.getCurrentItem()));
                        showMenuButton();
                        btnExport.setVisibility(View.GONE);
                        resetTitle();
                        systemSelectionActive = false;
                    }
                }
                break;
        }
    }

    /**
     * 搜索框的监听
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change shows the clear button and posts the lowercased text as a String event.
            // Subscribers use it as the filter key, so matching does not depend on letter case.
            btnClearSearch.setVisibility(View.VISIBLE);
            String key = searchInput.getText().toString();
            EventBus.getDefault().post(key.toLowerCase());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the text becomes empty, the clear button set visible in onTextChanged is hidden
            // again.
            if (TextUtils.equals(searchInput.getText().toString(), "")) {
                btnClearSearch.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 注册应用卸载的广播接收器
     */
    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered once per instance. It is not unregistered in onStop, so the
        // null check stops a second registration on later starts.
        if (packageRemovedReceiver != null) {
            return;
        }
        // 创建意图过滤器
        IntentFilter pr_intentFilter = new IntentFilter();
        // 添加过滤条件,接收卸载成功的广播
        pr_intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // 创建广播接收器
        packageRemovedReceiver = new PackageRemovedReceiver();
        // 设置接收的数据的格式
        pr_intentFilter.addDataScheme("package");
        // 注册上面的广播接收器
        registerReceiver(packageRemovedReceiver, pr_intentFilter);
    }

    /**
     * 恢复视图
     * 主题改变后更新tab栏样式
     */
    @Override
    public void onResume() {
        super.onResume();
        // themeChanged is consumed and reset here, so the tab restyle and the PlaceholderBean post
        // happen once per theme change.
        if (themeChanged) {
            updateTabStyles(viewPager.getCurrentItem());
            // 发送信号，让列表跟随主题改变
            EventBus.getDefault().post(new PlaceholderBean());
            themeChanged = false;
        }
    }

    /**
     * 摧毁视图, 清除消息总线和取消注册广播
     */
    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscriber and the package receiver. shutdown lets already
        // queued icon tasks finish, and with DiscardOldestPolicy any task submitted after shutdown
        // is silently dropped.
        super.onDestroy();
        // 事件总线注销
        EventBus.getDefault().unregister(this);
        // 取消注册广播
        unregisterReceiver(packageRemovedReceiver);
        executor.shutdown();
    }

    /**
     * 更新tabLayout的style（色彩）
     *
     * @param selectedPosition 选中item
     */
    public void updateTabStyles(int selectedPosition) {
        // Every tab must carry a custom view containing tab_title and indicator, which
        // TabConfigurator supplies. A tab without one would fail at getCustomView().findViewById.
        int tabCount = tabLayout.getTabCount();
        TabLayout.Tab tab;
        for (int i = 0; i < tabCount; i++) {
            tab = tabLayout.getTabAt(i);

            View customView = tab.getCustomView();
            TextView titleView = customView.findViewById(R.id.tab_title);
            View indicator = customView.findViewById(R.id.indicator);

            // 获取当前主题模式, 0为浅色模式
            int currentTheme = SettingsStore.getInt("theme", 0);

            // Theme 0 means light mode. The selected tab gets the brighter color and a visible
            // indicator, and the others are set to INVISIBLE so the tab widths do not change.
            if (tab.getPosition() == selectedPosition) {
                titleView.setTextColor(currentTheme == 0 ? tabTextSelectedLight : tabTextSelectedDark);
                indicator.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(currentTheme == 0 ? tabTextLight : tabTextDark);
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The decor view's window token is used, so the keyboard hides no matter which view holds
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 重置菜单标题
     */
    public final void resetTitle() {
        // The title text depends on the variant: "manage" wording when isNewVersion is set,
        // "backup" wording otherwise.
        if (isNewVersion) {
            titleText.setText(
                    context.getResources().getString(R.string.text_app_manage));
        } else {
            titleText.setText(
                    context.getResources().getString(R.string.text_app_backup));
        }
    }

    /**
     * 显示菜单按钮
     */
    public final void showMenuButton() {
        // The two variants never show both buttons. The menu button is shown (when it exists) for
        // isNewVersion, and the exit button otherwise.
        if (isNewVersion) {
            if (btnMenu != null) btnMenu.setVisibility(View.VISIBLE);
        }
        else
            btnExit.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏菜单按钮
     */
    public final void hideMenuButton() {
        if (isNewVersion) {
            if (btnMenu != null) btnMenu.setVisibility(View.GONE);
        }
        else
            btnExit.setVisibility(View.GONE);
    }

    /**
     * 打开应用备份文件夹
     */
    public void openAppBackupFolder() {
        // appBackupDir is resolved through AppConstants.childFile only when unset or missing. The
        // intent path is built separately from the same two folder names under external storage.
        if (appBackupDir == null || !appBackupDir.exists()) {
            appBackupDir = AppConstants.childFile(
                    AppConstants.childFile(
                            Environment.getExternalStorageDirectory().
                                    getAbsolutePath(), "ExampleVendor").getAbsolutePath(),
                    "AppBackup");
        }

        // FileManagerActivity reads the folder to open from the "file_path" extra.
        Intent intent = new Intent(this, FileManagerActivity.class);
        intent.putExtra(
                "file_path",
                Environment.getExternalStorageDirectory() + File.separator + "ExampleVendor" + File.separator + "AppBackup");
        startActivity(intent);
    }

    /**
     * 打开图标备份文件夹
     */
    public void openIconBackupFolder() {
        // Same pattern as openAppBackupFolder, using the IconBackup folder.
        if (iconBackupDir == null || !iconBackupDir.exists()) {
            iconBackupDir = AppConstants.childFile(AppConstants.childFile(Environment.getExternalStorageDirectory().
                    getAbsolutePath(), "ExampleVendor").getAbsolutePath(), "IconBackup");
        }
        Intent intent = new Intent(this, FileManagerActivity.class);
        intent.putExtra("file_path", Environment.getExternalStorageDirectory() + File.separator + "ExampleVendor" + File.separator + "IconBackup");
        startActivity(intent);
    }

    /**
     * 显示导出应用对话框
     */
    public void showExportAppsOrIconsDialog() {
        AppFileUtils.buildMessageDialog("提示", "你确定要导出所选的应用吗？", "确定", "取消")
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // All run counters and flags, plus the copy manager's own count and cancel
                        // flag, are reset before exportApps. exportApps adds to totalCount rather
                        // than setting it, and isExporting must be false for a new progress dialog
                        // to be built.
                        doneCount = 0;
                        totalCount = 0;
                        isExporting = false;
                        isFinished = false;
                        isCancelled = false;
                        exporter.copiedCount = 0; // 重置apk的导出个数
                        exporter.cancelled = false; // 重置apk的导出过程
                        if (viewPager.getCurrentItem() == 0) {
                            exportApps(userSelectedApps);
                        } else {
                            exportApps(systemSelectedApps);
                        }
                        baseDialog.dismiss();
                        return false;
                    }
                }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                baseDialog.dismiss();
                return false;
            }
        }).show();
    }

    /**
     * 导出应用
     *
     * @param exportApps
     */
    public void exportApps(List<AppBean> exportApps) {
        // totalCount and countSelected both count checked apps; totalCount is what the handler's
        // what 0 branch compares against to detect completion.
        int countSelected = 0;
        for (AppBean app : exportApps) {
            if (app.checked) {
                totalCount++;
                countSelected++;
            }
        }
        if (countSelected == 0) {
            PopTip.show("你还没有选择需要导出的应用");
            return;
        }
        // A batch is refused above 100 checked apps. For example, 101 checked shows the limit tip
        // and starts no copy.
        if (countSelected > 100) {
            PopTip.show("批量导出不能超过100个应用");
            return;
        }
        // The progress dialog is built once per run, because isExporting is reset to false only by
        // the confirmation dialog.
        if (!isExporting) {
            progressDialog = new ExportProgressDialog();
            progressDialog.titleView.setText("正在导出应用");
            progressDialog.extraView.setVisibility(View.GONE);
            progressDialog.dialog.setCancelable(false);
            progressDialog.cancelButton.setOnClickListener(new ExportCancelListener(MainActivity.this));
            isExporting = true;
        }

        if (appBackupDir == null || !appBackupDir.exists()) {
            appBackupDir = AppConstants.childFile(AppConstants.childFile(Environment.getExternalStorageDirectory().
                    getAbsolutePath(), "ExampleVendor").getAbsolutePath(), "AppBackup");
        }

        // APKs are copied one after another on a single background thread. isCancelled is checked
        // only between copies, so a copy in progress is not interrupted here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] tempFile = new File[]{null};
                for (AppBean app : exportApps) {
                    if (!app.checked) {
                        continue;
                    }
                    if (isCancelled) {
                        break;
                    }
                    // The target name is name_versionName.apk. Two apps with the same name and
                    // version map to the same file.
                    tempFile[0] = new File(appBackupDir.getAbsolutePath() + File.separator + app.name + "_" + app.versionName + ".apk");
                    exporter.copyDocument(new HybridFile(app.apkFile.getPath()), new HybridFile(tempFile[0]));
                    // Holds the last target written so the result dialog can open its folder.
                    lastExportedFile = tempFile[0];
                }
            }
        }).start();
    }

    /**
     * 显示导出图标对话框
     */
    public void showExportIconsDialog() {
        AppFileUtils.buildMessageDialog("提示", "你确定要导出所选的应用图标吗？", "确定", "取消").setOkButtonClickListener(
                new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // Resets the same run state as the APK dialog, but leaves the copy
                        // manager's counters alone because icons do not go through it.
                        doneCount = 0;
                        totalCount = 0;
                        isExporting = false;
                        isFinished = false;
                        isCancelled = false;
                        if (viewPager.getCurrentItem() == 0) {
                            exportAppIcons(userSelectedApps);
                        } else {
                            exportAppIcons(systemSelectedApps);
                        }
                        baseDialog.dismiss();
                        return false;
                    }
                }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                baseDialog.dismiss();
                return false;
            }
        }).show();
    }

    /**
     * 导出图标
     *
     * @param exportApps
     */
    public void exportAppIcons(List<AppBean> exportApps) {
        int countSelected = 0;
        for (AppBean app : exportApps) {
            if (app.checked)
                countSelected++;
        }
        if (countSelected == 0) {
            PopTip.show("你还没有选择需要导出的应用图标");
            return;
        }

        // The progress dialog is built the same way as for APKs, but cancellation goes through
        // IconExportCancelListener.
        if (!isExporting) {
            progressDialog = new ExportProgressDialog();
            progressDialog.titleView.setText("正在导出应用图标");
            progressDialog.extraView.setVisibility(View.GONE);
            progressDialog.dialog.setCancelable(false);
            progressDialog.cancelButton.setOnClickListener(new IconExportCancelListener(
                    MainActivity.this));
            isExporting = true;
        }
        if (iconBackupDir == null || !iconBackupDir.exists()) {
            iconBackupDir = AppConstants.childFile(AppConstants.childFile(Environment.getExternalStorageDirectory().
                    getAbsolutePath(), "ExampleVendor").getAbsolutePath(), "IconBackup");
        }
        PackageManager packageManager = context.getPackageManager();
        // iconTaskCount counts the tasks submitted in this run. The handler's what 2 branch ends
        // the run when its message count reaches this number.
        iconTaskCount = 0;

        for (AppBean app : exportApps) {
            if (isCancelled) {
                break;
            }
            if (!app.checked) {
                continue;
            }
            //多线程来写
            iconTaskCount++;
            // Tasks run in parallel on the fixed-size pool and queue up when all pool threads are
            // busy. The loop only checks isCancelled before submitting each task.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // A task cancelled before it starts returns without sending message 2. After a
                    // cancel, the count in the handler therefore never reaches iconTaskCount.
                    if (isCancelled) {
                        return;
                    }
                    // Pool threads increment totalCount concurrently, so the increment is done
                    // while holding the executor's monitor.
                    synchronized (executor) {
                        totalCount++;
                    }

                    //导出Icon
                    Drawable icon = null;
                    File file = null;

                    // Named name_ICON.png inside iconBackupDir; apps sharing a name write to the
                    // same file.
                    File iconFile = new File(
                            iconBackupDir.getAbsolutePath() + File.separator + app.name + "_ICON.png");
                    // The icon already held on the bean is used first; otherwise it is loaded from
                    // the app's ApplicationInfo.
                    if (app.icon != null) {
                        icon = app.icon;
                    } else
                        icon = app.applicationInfo.loadIcon(packageManager);
                    if (icon != null) {
                        Bitmap bitmap = AppFileUtils.drawableToBitmap(icon);
                        if (bitmap != null) {
                            file = iconFile;
                            // try-with-resources closes the stream. A failed write is only
                            // printed, and the task still reports completion below.
                            try (OutputStream outputStream = new FileOutputStream(iconFile)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                outputStream.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Set by whichever task finishes last, and set to null when that task produced
                    // no bitmap. showExportResult then falls back to the tip.
                    lastExportedFile = file;
                    // Sent once per task that runs past the cancel check, whether or not an icon
                    // file was written.
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }

    /**
     * 点击定位弹窗
     *
     * @param msg
     */
    public void showExportResult(String msg) {
        // With no recorded file, only a tip is shown, and the dialog that could open a folder is
        // skipped.
        if (lastExportedFile == null) {
            PopTip.show(getString(R.string.text_already_at_saved_location));
            return;
        }
        // The OK button ("关闭") just closes the dialog. The cancel button ("定位") opens the file
        // manager on the parent folder of lastExportedFile.
        AppFileUtils.buildMessageDialog("提示", msg, "关闭",
                "定位").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                baseDialog.dismiss();
                return false;
            }
        }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                Intent intent = new Intent(MainActivity.this,
                        FileManagerActivity.class);
                // The parent folder, not the file itself, is passed as "file_path", so the file
                // manager opens the backup directory.
                intent.putExtra("file_path", lastExportedFile.getParentFile().getAbsolutePath());
                startActivity(intent);
                return false;
            }
        }).show();
    }
}
