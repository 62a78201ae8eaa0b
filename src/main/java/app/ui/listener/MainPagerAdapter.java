/*
 * ViewPager2 adapter for the main screen's pages. The page count follows the activity's tab
 * titles, and each position gets a new list page built around the activity.
 */
package app.ui.listener;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.manage.list.PrimaryItemListPage;
import app.manage.list.SecondaryItemListPage;

import com.garronex.appmanage.activity.MainActivity;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
public class MainPagerAdapter extends FragmentStateAdapter {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity mainActivity, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super( fragmentManager, lifecycle);
        this.activity = mainActivity;
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the titles: with two titles, positions 0 and 1 are the only ones
        // created.
        return this.activity.tabTitles.length;
    }

    @Override
    public Fragment createFragment(int position) {
        // Tab 0 lists the user apps, tab 1 the system apps.
        return position == 0 ? new SecondaryItemListPage(activity, 0) : new PrimaryItemListPage(activity, 1);
    }
}
