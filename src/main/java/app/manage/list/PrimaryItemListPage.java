/*
 * A list page for the apps loaded under pager index 1 that only acts on bus events aimed at that
 * index. Each subscriber compares the event's pager field (ToggleValue.value, Bounds.top,
 * AppBean.currentPager, IntPair.first) with 1 and ignores every other value, so several pages can
 * share one event. Selection events change the checked flags in the inherited allApps list and
 * then put the adapter into select mode. A moved item is dropped here and the shorter list is
 * posted back on the bus.
 */
package app.manage.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.list.fragment.AppListFragment;
import app.bean.AppBean;
import app.bean.Bounds;
import app.bean.IntPair;
import app.bean.ToggleValue;
import app.file.util.AppFileUtils;

import com.garronex.appmanage.R;
import com.garronex.appmanage.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrimaryItemListPage extends AppListFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainActivityEvent(ToggleValue event) {
        if (event.value == 1) {
            adapter.setSelectAll(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemAllSelect(Bounds select) {
        if (select.top == 1) {
            // left picks the mode: 0 checks all, 1 inverts each flag, 2 checks a half-open index
            // range; any other mode returns before select mode is entered.
            switch (select.left) {
                case 0:
                    for (AppBean appInfo : allApps) {
                        appInfo.checked = true;
                    }
                    break;
                case 1:
                    for (AppBean allApp : allApps) {
                        if (allApp.checked) {
                            allApp.checked = false;
                        } else {
                            allApp.checked = true;
                        }
                    }
                    break;
                case 2:
                    // Example: right 2 and bottom 5 check indexes 2, 3 and 4; both bounds must lie
                    // within allApps.
                    for (int i = select.right; i < select.bottom; i++) {
                        allApps.get(i).checked = true;
                    }
                    break;
                default:
                    return;
            }
            adapter.enterSelectMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterEvent(AppBean event) {
        //来自item的单个适配器移动事件
        if (event.currentPager==1) {
            //是自己发的才处理
            allApps.remove(event);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(allApps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemSort(IntPair change) {
        if (change.first==1)
            sortApps(change.second);
    }

    @Override
    public void initViews(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.rvContent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The soft keyboard is hidden as soon as a drag starts.
                if (newState==RecyclerView.SCROLL_STATE_DRAGGING)
                    AppFileUtils.hideKeyboardIfShown(mainActivity);
            }
        });
        this.recyclerView = recyclerView;
    }

    public PrimaryItemListPage(MainActivity ma, int appType) {
        this.mainActivity = ma;
        this.appType = appType;
    }

    @Override
    public void initData() {
        // Index 1 here matches the index every subscriber above filters on.
        loadApps(1);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apps;
    }
}
