/*
 * A list page for the apps loaded under pager index 0 that only acts on bus events aimed at that
 * index. Each subscriber compares the event's pager field (ToggleValue.value, Bounds.top,
 * AppBean.currentPager, IntPair.first) with 0 and ignores any other value, so a page for another
 * index can receive the same event without effect here. Selection events set checked flags in the
 * inherited allApps list and then switch the adapter into select mode. A moved item is removed
 * here and the updated list is posted back on the bus.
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

public class SecondaryItemListPage extends AppListFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainActivityEvent(ToggleValue event) {
        if (event.value == 0) {
            adapter.setSelectAll(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemAllSelect(Bounds select) {
        if (select.top == 0) {
            // Mode 0 checks all, 1 flips each flag, 2 checks a range; an unknown mode returns
            // without entering select mode.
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
                    // Range is half-open: right 0 and bottom 3 check indexes 0, 1 and 2; bottom
                    // must not exceed allApps' size.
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
        if (event.currentPager==0) {
            //是自己发的才处理
            allApps.remove(event);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(allApps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemSort(IntPair change) {
        if (change.first==0)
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
                // Starting a drag hides any open soft keyboard.
                if (newState==RecyclerView.SCROLL_STATE_DRAGGING)
                    AppFileUtils.hideKeyboardIfShown(mainActivity);
            }
        });
        this.recyclerView = recyclerView;
    }

    public SecondaryItemListPage(MainActivity ma, int appType) {
        this.mainActivity = ma;
        this.appType = appType;
    }

    @Override
    public void initData() {
        // Loads with index 0, the same value the subscribers above accept.
        loadApps(0);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apps;
    }
}
