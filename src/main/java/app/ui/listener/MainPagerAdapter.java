package app.ui.listener;

import androidx.viewpager2.adapter.FragmentStateAdapter;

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
        // The page count follows tabTitles, so each added title adds a page.
        return this.activity.tabTitles.length;
    }
}
