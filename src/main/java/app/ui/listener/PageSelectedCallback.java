package app.ui.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.garronex.appmanage.R;
import com.garronex.appmanage.activity.MainActivity;

import app.file.util.AppFileUtils;
import app.bean.AppBean;

public class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public PageSelectedCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Page 0 works on user apps and userSelectMode; every other page uses system apps and
     * systemSelectMode.
     */
    @Override
    public void onPageSelected(int position) {
        this.activity.selectTab(position);
        AppFileUtils.hideKeyboardIfShown(this.activity);
        if (position == 0) {
            // With no apps or no select mode, the title resets and the selection bar hides (8 is
            // GONE).
            if (this.activity.userApps.isEmpty() || !this.activity.userSelectMode) {
                this.activity.titleView.setText(this.activity.context.getResources().getString(R.string.app_name));
                this.activity.selectLayout.setVisibility(8);
                // The default bar returns only when search is hidden, so an open search stays on
                // top.
                if (this.activity.searchLayout.getVisibility() != 8) {
                    return;
                }
                this.activity.defaultLayout.setVisibility(0);
                return;
            }
            int i = 0;
            for (AppBean appBean : this.activity.userApps) {
                if (appBean.checked) {
                    i++;
                }
            }
            // While searching, the selection bar is not shown over the search bar.
            if (this.activity.searchLayout.getVisibility() != 0) {
                this.activity.selectLayout.setVisibility(0);
                this.activity.defaultLayout.setVisibility(8);
            }
            // The title counts checked items, for example 3 checked gives "已选择3项".
            this.activity.titleView.setText("已选择" + i + "项");
        } else if (this.activity.systemApps.isEmpty() || !this.activity.systemSelectMode) {
            this.activity.titleView.setText(this.activity.context.getResources().getString(R.string.app_name));
            this.activity.selectLayout.setVisibility(8);
            if (this.activity.searchLayout.getVisibility() != 8) {
                return;
            }
            this.activity.defaultLayout.setVisibility(0);
        } else {
            int i2 = 0;
            for (AppBean appBean2 : this.activity.systemApps) {
                if (appBean2.checked) {
                    i2++;
                }
            }
            if (this.activity.searchLayout.getVisibility() != 0) {
                this.activity.selectLayout.setVisibility(0);
                this.activity.defaultLayout.setVisibility(8);
            }
            this.activity.titleView.setText("已选择" + i2 + "项");
        }
    }
}
