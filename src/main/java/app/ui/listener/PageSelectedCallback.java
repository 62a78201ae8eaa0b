/*
 * Page-change callback that refreshes the main screen's header when the user switches tabs. It
 * restyles the tabs and hides the keyboard. It then shows either the app name with the export
 * button hidden, or a count of checked apps with the export button shown. The choice depends on
 * whether the page's selection list is in use.
 */
package app.ui.listener;

import android.view.View;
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
     * Page 0 works on user apps and userSelectionActive; every other page uses system apps and
     * systemSelectionActive.
     */
    @Override
    public void onPageSelected(int position) {
        this.activity.updateTabStyles(position);
        AppFileUtils.hideKeyboardIfShown(this.activity);
        if (position == 0) {
            // An empty list or an inactive selection mode both mean nothing is selected, so the
            // title returns to the app name.
            if (this.activity.userSelectedApps.isEmpty() || !this.activity.userSelectionActive) {
                this.activity.titleText.setText(this.activity.context.getResources().getString(R.string.app_name));
                this.activity.btnExport.setVisibility(View.GONE);
                // 8 is View.GONE. The menu button comes back only when the search bar is hidden,
                // so an open search keeps its layout.
                if (this.activity.searchBar.getVisibility() != 8) {
                    return;
                }
                this.activity.showMenuButton();
                return;
            }
            // Counts only checked entries; a list holding three apps, two of them checked, yields
            // a title that embeds 2.
            int i = 0;
            for (AppBean appBean : this.activity.userSelectedApps) {
                if (appBean.checked) {
                    i++;
                }
            }
            // 0 is View.VISIBLE. While the search bar shows, the export and menu buttons keep
            // their state and only the title changes.
            if (this.activity.searchBar.getVisibility() != 0) {
                this.activity.btnExport.setVisibility(View.VISIBLE);
                this.activity.hideMenuButton();
            }
            this.activity.titleText.setText("已选择" + i + "项");
        } else if (this.activity.systemSelectedApps.isEmpty() || !this.activity.systemSelectionActive) {
            this.activity.titleText.setText(this.activity.context.getResources().getString(R.string.app_name));
            this.activity.btnExport.setVisibility(View.GONE);
            if (this.activity.searchBar.getVisibility() != 8) {
                return;
            }
            this.activity.showMenuButton();
        } else {
            int i2 = 0;
            for (AppBean appBean2 : this.activity.systemSelectedApps) {
                if (appBean2.checked) {
                    i2++;
                }
            }
            if (this.activity.searchBar.getVisibility() != 0) {
                this.activity.btnExport.setVisibility(View.VISIBLE);
                this.activity.hideMenuButton();
            }
            this.activity.titleText.setText("已选择" + i2 + "项");
        }
    }
}
