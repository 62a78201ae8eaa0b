package app.bookmark.clicks;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import filemanager.model.ScanItem;

/**
 * Keeps names and appItems as separate lists; the item count comes from names only.
 */
public class AppNameListAdapter extends FragmentStatePagerAdapter {
    public Handler handler;
    public List<String> names = new ArrayList();
    public List<ScanItem> appItems = new ArrayList();

    @Override
    public int ג() {
        return this.names.size();
    }

    public AppNameListAdapter(FragmentManager listAdapterContext, List<String> nameList, List<ScanItem> itemList, Handler handler) {
        super(listAdapterContext);
        this.names = nameList;
        this.appItems = itemList;
        this.handler = handler;
    }
}
